/*
 * Covers the app's launch through Logo_Loading. The tests check the refusal dialogs (failed check,
 * no network, maintenance), the path to the index, and the five-minute alarm whose 960 reply fills
 * ServerConfig. The local startToIndex helper sends the start request and waits for the next
 * activity to be queued, and the other tests build on that.
 */
package com.drarozo.android.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drarozo.android.AppHost;
import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.project.net.PreferencesHelper;
import com.drarozo.android.project.po.LayoutConfig;
import com.drarozo.android.project.po.VersionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stub.server.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Waits for any dialog, then reads it as an AlertDialog's message.
	 */
	private static String dialogMessage() throws Exception {
		assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null));
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	@Test
	public void theStandInLibraryFailsTheMd5CheckAndTheStartIsRefused() throws Exception {
		// With the native libraries installed, the launch ends in the connection-failure dialog
		// with code 999.
		AppHost.installNativeLibraries();
		AppHost.launch();
		assertEquals("连接服务器失败,错误代码:999", dialogMessage());
	}

	@Test
	public void withoutNetworkTheStartShowsDialogZero() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) AppHost.context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A disconnected mobile network is reported as the active one, so the launch finds no
		// usable connection.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
		AppHost.launch();
		assertEquals("网络连接不可用,请检查网络设置后再试!", dialogMessage());
	}

	/** Behind the check: from the request 12 that Logo_Loading sends once it has passed. */
	private static Logo_Loading startToIndex() throws Exception {
		Logo_Loading logo = (Logo_Loading) AppHost.launch();
		AppHost.sendStartRequest(logo);
		assertTrue(AppHost.runUntil(() -> shadowOf(logo).peekNextStartedActivity() != null));
		return logo;
	}

	@Test
	public void replies13And961OpenTheIndexWithTheIspIdStored() throws Exception {
		Logo_Loading logo = startToIndex();
		// getNextStartedActivity takes the queued start, and with no dialog shown the start went
		// through without error.
		Intent next = shadowOf(logo).getNextStartedActivity();
		assertEquals(IndexUIActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("127.0.0.1", PreferencesHelper.getPreferences(logo).getString("isp", ""));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void theFiveMinuteAlarmSends960AndItsReplyFillsTheConfiguration() throws Exception {
		Logo_Loading logo = startToIndex();
		LayoutConfig notice = ServerConfig.getNoticeInfo();
		VersionInfo version = ServerConfig.getVersionInfo();
		// These fields are cleared to values the 960 reply must replace, so the assertions below
		// prove the reply filled them in.
		notice.setMarginY(0);
		notice.setCode(null);
		version.setVmLicense(null);
		// The 960 count before the alarm lets the test confirm that exactly one more was sent.
		int sent = AppHost.sentCount(960);

		AlarmManager alarms = (AlarmManager) logo.getSystemService(Context.ALARM_SERVICE);
		// the check sends nothing within 10 s of the app's launch (real time)
		Thread.sleep(Math.max(0, ((LiaoMoblie) logo.getApplication()).getLaunchTime() + 10001 - System.currentTimeMillis()));
		// Sending the next scheduled alarm's PendingIntent acts as the alarm going off.
		shadowOf(alarms).getNextScheduledAlarm().operation.send();

		// vmLicense was cleared above, so it turning non-null marks the reply as handled.
		assertTrue(AppHost.runUntil(() -> version.getVmLicense() != null));
		assertEquals(sent + 1, AppHost.sentCount(960));
		assertEquals(200, notice.getMarginY());
		assertEquals(1, notice.getRank());
		assertEquals(1000, notice.getMarginX());
		assertTrue(notice.getCode().matches("http://127\\.0\\.0\\.1:\\d+/pay"));
		assertEquals("3bb0f8607ce5dec9baba0600f2ab3bba", version.getVmLicense());
	}

	@Test
	public void underMaintenanceTheNoticeIsFetchedAndClosingLeaves() throws Exception {
		Logo_Loading logo = (Logo_Loading) AppHost.launch();
		// Maintenance is set after launch but before the start request, so the reply to that
		// request reports it.
		ChatServer.setMaintenance(true);
		AppHost.sendStartRequest(logo);
		assertEquals("服务器正在维护中,请稍后再试!", dialogMessage());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(100);

		// Accepting the maintenance dialog opens Maintain, which fetches the notice; closing it
		// finishes both Maintain and Logo_Loading.
		Maintain maintain = (Maintain) AppHost.next(logo);
		assertTrue(AppHost.runUntil(() -> maintain.maintainText.getText().toString().startsWith("服务器例行维护中")));
		maintain.findViewById(R.id.closebutton).performClick();
		AppHost.idle(100);
		assertTrue(maintain.isFinishing());
		assertTrue(logo.isFinishing());
	}
}
