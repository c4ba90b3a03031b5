package com.drarozo.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.drarozo.android.cache.PrefsManager;
import com.drarozo.android.cache.RecentRoomStore;
import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.listener.BaseCallback;
import com.drarozo.android.overwrite.control.FloatingToast;
import com.drarozo.android.project.R;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stub.server.ChatServer;

/** The host's part, as Android does it: installs the app's native libraries, launches, runs the looper. */
public final class AppHost {
	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Places the stand-in native libraries where the app looks for them: <data dir>/lib. */
	public static void installNativeLibraries() throws Exception {
		File lib = new File(context().getApplicationInfo().dataDir, "lib");
		lib.mkdirs();
		for (File so : new File(System.getProperty("java.library.path")).listFiles())
			Files.copy(so.toPath(), new File(lib, so.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Starts the Activity that the app's MAIN/LAUNCHER intent names, on a phone with an IMEI, as
	 * a new process would: no one logged in, no rooms in memory, and the stand-in chat server's
	 * state afresh.
	 */
	public static Activity launch() throws Exception {
		return launch(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
	}

	/** The same, starting the Activity that this intent names (a link's, say). */
	public static Activity launch(Intent intent) throws Exception {
		// the run before ends: its screens close, with their timers and pollers (its Android
		// environment is gone already, so what fails in there is left)
		for (ActivityController<? extends Activity> screen : screens) {
			try {
				if (!screen.get().isFinishing())
					screen.get().finish();
			} catch (RuntimeException gone) {
				// the earlier run's windows and receivers
			}
		}
		screens.clear();
		ChatServer.start();
		ChatServer.reset();
		PrefsManager.getInstance();
		PrefsManager.reset();
		PrefsManager.getInstance();
		RecentRoomStore.getInstance();
		RecentRoomStore.getRecentRooms().clear();
		// nor the server's configuration and the network state it kept
		ServerConfig.getInstance().setConnectTimeout(3000);
		ServerConfig.getVersionInfo().setVersionCode(null);
		ServerConfig.resetClientInfo();
		// and the WeChat app's stand-in answers unpaid again
		com.tencent.mm.sdk.g.e.setPaid(false);
		// nor the floating tip of an earlier run's windows
		Field tip = FloatingToast.class.getDeclaredField("toastView");
		tip.setAccessible(true);
		tip.set(null, null);
		// the phone's microphone gives its 16-bit samples as fast as it records them
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
				try {
					Thread.sleep(sizeInBytes * 1000L / (record.getSampleRate() * 2L * record.getChannelCount()));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return sizeInBytes;
			}
		});
		// its cameras, one at the back and one in front
		ShadowCamera.clearCameraInfo();
		for (int facing : new int[] { Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT }) {
			Camera.CameraInfo camera = new Camera.CameraInfo();
			camera.facing = facing;
			ShadowCamera.addCameraInfo(facing, camera);
		}
		// the phone's network state, which Android keeps as a sticky broadcast
		context().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		// its SD card, with 100 MB free
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 25600, 25600, 25600);
		return start(intent);
	}

	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		if (!screens.isEmpty())
			screens.peek().pause().stop();
		screens.push(Robolectric.buildActivity(type, intent).setup());
		return screens.peek().get();
	}

	/** The Activities started, the front one first. */
	private static final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
	/** Those started for a result, with the intent that started them. */
	private static final Map<Activity, Intent> forResult = new HashMap<>();

	/** Starts the Activity that the app asked for last, as Android does; null if it asked for none. */
	public static Activity next(Activity from) throws Exception {
		ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
		if (asked == null)
			return null;
		shadowOf(from).getNextStartedActivity();
		Activity started = start(asked.intent);
		if (asked.requestCode >= 0)
			forResult.put(started, asked.intent);
		return started;
	}

	/** Closes the front Activity, hands its result to the one below, which comes to the front. */
	public static Activity back() {
		ActivityController<? extends Activity> closed = screens.pop();
		closed.pause().stop().destroy();
		while (screens.peek().get().isFinishing())
			screens.pop().destroy();
		Activity front = screens.peek().get();
		Intent asked = forResult.remove(closed.get());
		// as Android does: the result comes after onStart, before onResume
		screens.peek().restart().start();
		if (asked != null)
			shadowOf(front).receiveResult(asked, shadowOf(closed.get()).getResultCode(), shadowOf(closed.get()).getResultIntent());
		screens.peek().resume();
		return front;
	}

	/** Runs the main looper, its clock going with real time, until the condition holds, for at most ten seconds. */
	public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(20);
		}
		return false;
	}

	/** Runs the main looper for this long. */
	public static void idle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		runUntil(() -> System.currentTimeMillis() >= end);
	}

	/** From the launch, behind the launcher's library check, to the index screen. */
	public static Activity startToIndex() throws Exception {
		Activity logo = launch();
		sendStartRequest((BaseCallback) logo);
		runUntil(() -> shadowOf(logo).peekNextStartedActivity() != null);
		Activity index = next(logo);
		idle(600);
		return index;
	}

	/** Logs in through the index's login button and the login screen; returns the login screen. */
	public static Activity logIn(Activity index, String id, String password) throws Exception {
		index.findViewById(R.id.myindex_loading).performClick();
		Activity login = next(index);
		((EditText) login.findViewById(R.id.login_userid_text)).setText(id);
		((EditText) login.findViewById(R.id.Verification_pwd_text)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		Activity loading = next(login);
		if (loading != null) {
			runUntil(loading::isFinishing);
			back();
		}
		if (login.isFinishing())
			back();
		return login;
	}

	/** The last command with this id that the app sent, or "". */
	public static String lastSent(int id) {
		List<String> received = new ArrayList<String>(ChatServer.received);
		for (int i = received.size() - 1; i >= 0; i--)
			if (received.get(i).startsWith("<CMD><ID>" + id + "</ID>"))
				return received.get(i);
		return "";
	}

	/** How many commands with this id the app has sent. */
	public static int sentCount(int id) {
		int count = 0;
		for (String command : new ArrayList<String>(ChatServer.received))
			count += command.startsWith("<CMD><ID>" + id + "</ID>") ? 1 : 0;
		return count;
	}

	/** The view in this one that shows this text (a label, a button), or null. */
	public static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Taps what shows this text in this view, as a user's finger does: the nearest view that takes the click. */
	public static void tap(View view, String text) {
		View shown = find(view, text);
		if (shown == null || !shown.isShown())
			throw new AssertionError("not shown: " + text);
		while (shadowOf(shown).getOnClickListener() == null)
			shown = (View) shown.getParent();
		shown.performClick();
	}

	/** The texts a user sees in this view, "[text]" each. */
	public static String texts(View view) {
		StringBuilder texts = new StringBuilder();
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.append(" [").append(((TextView) view).getText()).append(']');
		if (view.isShown() && view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.append(texts(((ViewGroup) view).getChildAt(i)));
		return texts.toString();
	}

	/** Sends request 12 as Logo_Loading's network check does once the library check has passed. */
	public static void sendStartRequest(BaseCallback logo) {
		SlotTable table = new SlotTable();
		table.setSize(12);
		table.setSlots(new Object[]{0, android.os.Build.VERSION.SDK_INT, ""});
		CommandSender.sendRequest(logo, 1, table);
	}
}
