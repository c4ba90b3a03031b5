/*
 * Drives the whole app on Robolectric from launch, printing and saving one named screen after each
 * step. run() goes from the launcher to the index and then picks a path by the scenario property.
 * The private helpers share one pattern: act on a view, let AppHost run the main looper for a
 * while, then call show. AppHost.next turns the Activity last started from a screen into the one
 * the next steps act on, so the calls must follow the order in which the app starts its screens.
 * show gathers the activity's texts together with those of the windows it owns, and draws the
 * front window centred over the root into a PNG.
 */
package com.drarozo.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import com.drarozo.android.listener.BaseCallback;
import com.drarozo.android.project.R;
import com.drarozo.android.project.UIBuildActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stub.server.ChatServer;

/**
 * The README's start, not a test: the host's part of running the app as Android does. It
 * installs the native libraries, starts the stand-in servers, launches the MAIN/LAUNCHER
 * Activity and prints each screen it reaches (Activity and visible texts), saving a PNG of it
 * under target/screens. The start ends at the library check's refusal; then, as a try behind
 * that check, Logo_Loading sends its request 12 and the app goes on to the index screen. From
 * there -Dscenario= taps through one part of the app as a user would: login, account, lists,
 * area, room or inroom (other members act through the stand-in server's calls); update and
 * maintenance set the server's state that the start meets instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		// Done before any Activity exists, so everything launched afterwards finds the libraries
		// already in place.
		AppHost.installNativeLibraries();
		Activity logo = AppHost.launch();
		// Waiting for the first dialog lets 1-start show the refusal over the launcher.
		AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null);
		show(logo, "1-start");

		// The refusal is dismissed on every path; offer still compares against it to tell when a
		// new dialog has come up.
		ShadowDialog.getLatestDialog().dismiss();
		// An absent property gives the empty scenario, which stops once the index screen is shown.
		String scenario = System.getProperty("scenario", "");
		if ("update".equals(scenario) || "maintenance".equals(scenario)) {
			offer(logo, scenario);
			return;
		}
		// The launcher is passed as the BaseCallback, so the start request's reply is delivered to
		// it and it goes on to start the index.
		AppHost.sendStartRequest((BaseCallback) logo);
		AppHost.runUntil(() -> shadowOf(logo).peekNextStartedActivity() != null);
		Activity index = AppHost.next(logo);
		// More than two received commands means the index has sent its own requests; the
		// half-second idle lets their replies draw before the screen is saved.
		AppHost.runUntil(() -> ChatServer.received.size() > 2);
		AppHost.idle(500);
		show(index, "2-index");
		// the notice on using mobile data
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Only the empty, area and room scenarios stay a guest; every other scenario logs in as
		// 10001 first, which is why their own screens are numbered from 4.
		if (!"".equals(scenario) && !"area".equals(scenario) && !"room".equals(scenario))
			logIn(index);
		if ("login".equals(scenario)) {
			tap(index, R.id.myindex_myname, "4-my-info");
			tap(index, R.id.myindex_moregone, "5-options");
		} else if ("account".equals(scenario)) {
			// A long press on the log-in/out button asks to switch accounts; the negative button
			// declines, so the short press that follows offers the log-out.
			index.findViewById(R.id.myindex_loading).performLongClick();
			show(index, "4-switch-account");
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			AppHost.idle(100);
			index.findViewById(R.id.myindex_loading).performClick();
			show(index, "5-log-out");
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Logging out finishes this index, and AppHost.next takes the index started after it
			// as the guest screen.
			AppHost.runUntil(index::isFinishing);
			Activity guest = AppHost.next(index);
			AppHost.idle(800);
			show(guest, "6-guest");
		} else if ("lists".equals(scenario)) {
			tap(index, R.id.myindex_tab2, "4-hot");
			tap(index, R.id.myindex_tab1, "5-favourites");
			// Tab 3 is only a step on the way, so it is not shown; its state button opens the
			// rooms list.
			index.findViewById(R.id.myindex_tab3).performClick();
			tap(index, R.id.myindex_state, "6-my-rooms");
			ListView rooms = (ListView) index.findViewById(R.id.room_list);
			// Position 1 with id 1 is the second room; item 1 of the dialog that opens removes it,
			// as IndexTest checks with command 93.
			rooms.getOnItemLongClickListener().onItemLongClick(rooms, null, 1, 1);
			shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
			AppHost.idle(500);
			show(index, "7-removed");
		} else if ("area".equals(scenario)) {
			tap(index, R.id.myindex_tab2, "3-hot");
			// Item 0 of the hot list is a group, and clicking it starts the area screen that lists
			// its rooms.
			shadowOf((ListView) index.findViewById(R.id.cmlList)).performItemClick(0);
			Activity area = AppHost.next(index);
			AppHost.idle(800);
			show(area, "4-area");
			tap(area, R.id.room_select_bottom_layout, "5-refresh");
			ListView rooms = (ListView) area.findViewById(R.id.room_price_list);
			// AppHost.next(area) is the entry screen, and room() waits for that entry screen to
			// start the room itself.
			shadowOf(rooms).performItemClick(1);
			room(AppHost.next(area), "6");
		} else if ("room".equals(scenario)) {
			((EditText) index.findViewById(R.id.searchRoom_edit)).setText("8003");
			index.findViewById(R.id.searchRoom_buttom).performClick();
			Activity entry = AppHost.next(index);
			AppHost.idle(500);
			show(entry, "3-password");
			((EditText) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView()).setText("888");
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			room(entry, "4");
		} else if ("inroom".equals(scenario)) {
			((EditText) index.findViewById(R.id.searchRoom_edit)).setText("8001");
			index.findViewById(R.id.searchRoom_buttom).performClick();
			// 8001 needs no password, so the entry screen goes straight on to the room.
			UIBuildActivity room = (UIBuildActivity) room(AppHost.next(index), "4");
			((EditText) room.findViewById(R.id.chat_input)).setText("大家好");
			room.findViewById(R.id.chat_send).performClick();
			// Each ChatServer call acts as another member: a chat line, a mic taken, and a
			// newcomer in 8001. The two seconds let all of them arrive so one screen shows them
			// together.
			ChatServer.speak("10002", "欢迎小明", "");
			ChatServer.takeMic("10002", true);
			ChatServer.join("10004", "8001");
			AppHost.idle(2000);
			show(room, "5-chat-mic-car");
			ChatServer.sendRedPacket("10002", 10, 100, 2, "恭喜发财");
			AppHost.idle(1000);
			show(room, "6-red-packet");
			// Opening the member's details starts the user card, which the next line takes up.
			room.openUserDetail(0, "10002");
			Activity card = AppHost.next(room);
			show(card, "7-user-card");
			// The card's private button makes 10002 the gift target; going back shows the room
			// with the gift panel that the button opened.
			card.findViewById(R.id.showPrivateButton).performClick();
			AppHost.back();
			AppHost.idle(500);
			show(room, "8-gifts");
		}
	}

	/** The server offers a newer client, or is under maintenance: the launcher's dialog and the screen it opens. */
	private static void offer(Activity logo, String scenario) throws Exception {
		// Kept so that the server's later dialog can be told apart from the dismissed refusal.
		Dialog refusal = ShadowDialog.getLatestDialog();
		if ("update".equals(scenario))
			ChatServer.publishVersion(2, "1.1", 300);
		else
			ChatServer.setMaintenance(true);
		// The start request now meets the changed server state, and its answer puts up a new
		// dialog instead of starting the index.
		AppHost.sendStartRequest((BaseCallback) logo);
		AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != refusal);
		show(logo, "2-" + scenario);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(100);
		Activity next = AppHost.next(logo);
		AppHost.idle(1500);
		show(next, "3-" + scenario);
	}

	private static void logIn(Activity index) throws Exception {
		// For a guest the same button opens the login screen.
		index.findViewById(R.id.myindex_loading).performClick();
		Activity login = AppHost.next(index);
		((EditText) login.findViewById(R.id.login_userid_text)).setText("10001");
		((EditText) login.findViewById(R.id.Verification_pwd_text)).setText("123456");
		show(login, "3-login");
		login.findViewById(R.id.login_button).performClick();
		// The login screen starts a loading screen that finishes itself once the login is done;
		// the two back presses then leave it and the login screen, returning to the index.
		Activity loading = AppHost.next(login);
		AppHost.runUntil(loading::isFinishing);
		AppHost.back();
		AppHost.back();
		AppHost.idle(500);
		show(index, "3-logged-in");
	}

	/**
	 * Every tap gets 800 ms of looper time, so replies and redraws land before the screen is
	 * saved.
	 */
	private static void tap(Activity activity, int id, String name) throws Exception {
		activity.findViewById(id).performClick();
		AppHost.idle(800);
		show(activity, name);
	}

	/**
	 * Waits on the entry screen rather than a fixed delay, since the room is started only once the
	 * entry screen has done its work; the room is returned for further steps.
	 */
	private static Activity room(Activity entry, String step) throws Exception {
		AppHost.runUntil(() -> shadowOf(entry).peekNextStartedActivity() != null);
		Activity room = AppHost.next(entry);
		AppHost.idle(800);
		show(room, step + "-room");
		return room;
	}

	private static void show(Activity activity, String name) throws Exception {
		// The decor view holds the activity's own content, and its texts come first in the printed
		// line.
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder(AppHost.texts(root));
		View front = root;
		// dialogs and pop-ups are windows of their own
		for (View window : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
			// A window counts as this activity's when its layout token is either the activity
			// window's token or the decor view's window token; the root itself and hidden windows
			// are skipped.
			Object owner = ((WindowManager.LayoutParams) window.getLayoutParams()).token;
			if (window != root && window.isShown() && (owner == activity.getWindow().getAttributes().token || owner == root.getWindowToken())) {
				texts.append(" | window:").append(AppHost.texts(window));
				// The last matching window in the manager's order is the one drawn on top.
				front = window;
			}
		}
		System.out.println("== screen " + name + ": " + activity.getClass().getSimpleName() + texts);

		// Math.max(1, …) keeps createBitmap valid when the root has not been laid out and measures
		// 0×0.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		if (front != root) {
			// Centres the front window over the root: for a 1080×1920 root and a 900×600 dialog,
			// the canvas moves by (90, 660).
			canvas.translate((root.getWidth() - front.getWidth()) / 2f, (root.getHeight() - front.getHeight()) / 2f);
			front.draw(canvas);
		}
		File file = new File("target/screens/" + name + ".png");
		// mkdirs creates target/screens on the first save; later saves find it already there.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   saved " + file);
	}
}
