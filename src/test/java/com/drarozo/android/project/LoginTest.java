/*
 * Drives the login flow end to end under Robolectric, with ChatServer playing the server's side: a
 * successful login from the index, refusals for a wrong or empty password, and the Loading
 * progress screen that waits for the login answer. Checks compare what the screens show, what
 * PrefsManager stored and how many commands of a given ID AppHost saw sent before and after an
 * action. The offline cases take the server down first, so the progress screen's own timer and
 * resends decide how it ends.
 */
package com.drarozo.android.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.drarozo.android.AppHost;
import com.drarozo.android.LiaoNetCmd;
import com.drarozo.android.cache.PrefsManager;
import com.drarozo.android.project.net.PreferencesHelper;
import com.drarozo.android.project.po.MyInfo;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stub.server.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/** The login screen's floating tip, a view of its own in the window manager. */
	private static String tip(Activity login) throws Exception {
		// Lets pending work run so the tip has been attached, then reads every view the window
		// manager holds, since the tip is not part of the activity's layout.
		AppHost.idle(200);
		StringBuilder texts = new StringBuilder();
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(login.getWindowManager())).getViews())
			texts.append(AppHost.texts(view));
		return texts.toString();
	}

	@Test
	public void logInFromTheIndexReturnsToItLoggedInAndTheNextLoginScreenRemembersThePassword() throws Exception {
		IndexUIActivity index = (IndexUIActivity) AppHost.startToIndex();
		// Logs 10001 in with the right password; the returned login screen must be finishing, and
		// the index must show the nickname and the logout action.
		Activity login = AppHost.logIn(index, "10001", "123456");

		assertTrue(login.isFinishing());
		assertEquals("小明", index.loginButton.getText().toString());
		assertEquals("注销", index.loginActionButton.getText().toString());
		// The balance 1000 is in hundredths: the room entry tests show the same account holding
		// 10.00.
		MyInfo me = PrefsManager.getMyInfo();
		assertEquals("10001", me.getMyId());
		assertEquals("1000", me.getMoney());
		assertEquals(Arrays.asList("8001"), PrefsManager.getContacts().getItems());
		// The server's log must show that a command with ID 87 arrived during login.
		assertTrue(ChatServer.received.toString().contains("<ID>87</ID>"));

		// the password was kept AES-encrypted and comes back into the login screen
		Activity again = AppHost.start(new Intent(index, Login_Activity.class));
		assertEquals("123456", ((EditText) again.findViewById(R.id.Verification_pwd_text)).getText().toString());
		// A 6-byte password fits one 16-byte AES block, so the stored value must be exactly 32
		// lowercase hex characters.
		assertTrue(PreferencesHelper.getPreferences(again).getString("loginAuth", "").matches("[0-9a-f]{32}"));
	}

	@Test
	public void aWrongPasswordIsRefusedAndAnEmptyOneIsNotSent() throws Exception {
		IndexUIActivity index = (IndexUIActivity) AppHost.startToIndex();
		Login_Activity login = (Login_Activity) AppHost.logIn(index, "10001", "654321");
		// A wrong password leaves the login screen open and shows the server's refusal in the tip.
		assertFalse(login.isFinishing());
		assertTrue(tip(login).contains("用户名或密码错"));

		// Counts the ID 42 sends before the empty-password attempt, so the equality below proves
		// that attempt sent nothing.
		int sent = AppHost.sentCount(42);
		((EditText) login.findViewById(R.id.Verification_pwd_text)).setText("");
		login.findViewById(R.id.login_button).performClick();
		assertTrue(tip(login).contains("登陆密码不允许为空"));
		// No screen was started, and the stored profile still reads as logged out (0).
		assertEquals(null, AppHost.next(login));
		assertEquals(sent, AppHost.sentCount(42));
		assertEquals(0, PrefsManager.getMyInfo().getIslogin());

		// a keyboard's Enter logs in once, not on its press and again on its release
		EditText password = (EditText) login.findViewById(R.id.Verification_pwd_text);
		password.setText("123456");
		password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// The first poll finds the single started screen and the second finds none, so press and
		// release together started exactly one login.
		assertNotNull(shadowOf(login).getNextStartedActivity());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/** Launches the app with the chat server offline; the intent that opens the progress screen for 10001's login. */
	private static Intent offlineLogin() throws Exception {
		// Starts the app, then takes the server offline, so a Loading screen started with the
		// returned intent gets no reply to its login.
		AppHost.launch();
		ChatServer.setOnline(false);
		return new Intent(AppHost.context(), Loading.class).putExtra("activityName", "LOGIN")
				.putExtra("loginID", "10001").putExtra("loginPassword", "123456");
	}

	@Test
	public void reply2007AndFourUnansweredSendsEndTheProgressScreenWithTheirResults() throws Exception {
		// The same intent is started twice below, and each start makes a fresh Loading screen.
		Intent intent = offlineLogin();
		Loading illegal = (Loading) AppHost.start(intent);
		// Hands the client a reply as if it came from the server: its 2007 becomes the result code
		// and its 3 the current_server extra, as the next lines assert.
		LiaoNetCmd.reply("<CMD><ID>41</ID><ITEM>2007</ITEM><ITEM>10001</ITEM><ITEM/><ITEM>3</ITEM><ITEM>0</ITEM><ITEM>0</ITEM></CMD>", null, 0);
		assertTrue(AppHost.runUntil(illegal::isFinishing));
		assertEquals(2007, shadowOf(illegal).getResultCode());
		assertEquals(3, shadowOf(illegal).getResultIntent().getIntExtra("current_server", 0));

		// Snapshot taken before the second screen starts, so sent + 4 counts only that screen's ID
		// 42 sends.
		int sent = AppHost.sentCount(42);
		Loading unanswered = (Loading) AppHost.start(intent);
		// a resend every 5 s (real time), the fourth unanswered one ends it
		Thread.sleep(19000);
		assertTrue(AppHost.runUntil(unanswered::isFinishing));
		assertEquals(670, shadowOf(unanswered).getResultCode());
		assertEquals(sent + 4, AppHost.sentCount(42));
	}

	@Test
	public void leavingTheProgressScreenStopsItsTimerAndComingBackStartsANewOne() throws Exception {
		Intent intent = offlineLogin();
		// setup() takes the screen through create, start and resume, and the first loadTimer is
		// kept to probe after stopping.
		ActivityController<Loading> progress = Robolectric.buildActivity(Loading.class, intent).setup();
		Timer first = progress.get().loadTimer;
		progress.pause().stop();
		// java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, so
		// this proves that stopping the screen cancelled it.
		assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
			public void run() {
			}
		}, 0));
		progress.restart();
		// Restarting must build a new Timer, because a cancelled one can't be scheduled again.
		assertNotSame(first, progress.get().loadTimer);
	}
}
