/*
 * Drives device events through Robolectric shadows and checks how the app answers. Connectivity
 * broadcasts produce a toast, a notification text and commands 21, 22 and 20. In a room, a ringing
 * call or a screen-off broadcast sends commands 230 and 240 and unchecks the video box.
 * notification reads the app's notification with id 1, and networkChanges sets one network type's
 * state before broadcasting CONNECTIVITY_ACTION.
 */
package com.drarozo.android.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;

import com.drarozo.android.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceStateTest {

	/** The status bar's notification of the app: its title and text. */
	private static String notification() {
		NotificationManager manager = (NotificationManager) AppHost.context().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getNotification(1);
		// Non-breaking spaces become plain ones, so the expected texts can be written with
		// ordinary spaces.
		return (shown.extras.getCharSequence(Notification.EXTRA_TITLE) + "|" + shown.extras.getCharSequence(Notification.EXTRA_TEXT))
				.replace('\u00a0', ' ');
	}

	private static void networkChanges(int type, boolean connected) throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) AppHost.context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		// Only the given type's info is replaced and the others keep what earlier calls set, so
		// the order of calls within a test matters.
		shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, state));
		AppHost.context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// 100 ms of looper time lets the receiver run before the toast and the commands are read.
		AppHost.idle(100);
	}

	@Test
	public void aNetworkChangeIsToastedNotifiedAndReportedWithCommands21_22_20() throws Exception {
		AppHost.startToIndex();
		assertEquals("聊聊|    您当前正在大厅中", notification());

		networkChanges(ConnectivityManager.TYPE_WIFI, true);
		assertEquals("发现可用网络,已连接wifi网络", ShadowToast.getTextOfLatestToast());
		assertEquals(1, AppHost.sentCount(21));
		assertEquals(1, AppHost.sentCount(22));
		assertEquals("<CMD><ID>20</ID><ITEM>128</ITEM><ITEM>600000</ITEM><ITEM>10000</ITEM><ITEM>2</ITEM><ITEM>3</ITEM><ITEM>1</ITEM></CMD>",
				AppHost.lastSent(20));

		// Losing Wi-Fi while the mobile network stays up is reported as a switch to mobile, and 21
		// is sent a second time.
		networkChanges(ConnectivityManager.TYPE_WIFI, false);
		assertEquals("发现可用网络,已连接移动网络", ShadowToast.getTextOfLatestToast());
		assertEquals(2, AppHost.sentCount(21));
		// With both types down the connection is reported lost, and 21 is not sent again.
		networkChanges(ConnectivityManager.TYPE_MOBILE, false);
		assertEquals("您的网络连接已中断", ShadowToast.getTextOfLatestToast());
		assertEquals(" 您的网络发生异常..|", notification());
		assertEquals(2, AppHost.sentCount(21));
	}

	@Test
	public void inARoomTheNotificationNamesItAndARingingCallOrTheScreenGoingOffStopsTheVideo() throws Exception {
		UIBuildActivity room = RoomChatMicTest.enter("10001", "123456", "8001");
		assertEquals("聊聊|    您当前正在房间(8001)", notification());
		int videoCommands = AppHost.sentCount(240);

		// The call state is set first, so anything reading it on the PHONE_STATE broadcast sees it
		// ringing.
		shadowOf((TelephonyManager) room.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		room.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
		AppHost.idle(100);
		// The ringing call sends 230 twice and 240 two more times.
		assertEquals(2, AppHost.sentCount(230));
		assertTrue(AppHost.lastSent(230).endsWith("<ITEM>0</ITEM><ITEM>2</ITEM></CMD>"));
		assertEquals(videoCommands + 2, AppHost.sentCount(240));

		room.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		AppHost.idle(100);
		assertEquals(videoCommands + 4, AppHost.sentCount(240));
		assertFalse(((CheckBox) room.findViewById(R.id.video_check)).isChecked());
	}
}
