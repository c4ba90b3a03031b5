/*
 * Walks through entering rooms: from the area list, a password room, paid rooms, each refusal
 * dialog, and a timeout with the server offline. Each entry starts Loading_Activity with a room
 * id. The outcome is either a started room screen, which room() picks up, or an AlertDialog whose
 * message and buttons the helpers read and press. Rooms 8001 to 8011 on the stub server carry the
 * conditions under test, such as a lock, a price, a full room or a missing one.
 */
package com.drarozo.android.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.drarozo.android.AppHost;
import com.drarozo.android.cache.AppState;
import com.drarozo.android.cache.PrefsManager;
import com.drarozo.android.cache.UserListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class RoomEntryTest {

	/** Enters a room by its id, as the index's search does. */
	private static Loading_Activity enter(String roomId) throws Exception {
		return (Loading_Activity) AppHost.start(new Intent(AppHost.context(), Loading_Activity.class).putExtra("roomId", roomId));
	}

	private static AlertDialog dialog() throws Exception {
		// Polls until some dialog is showing, since the entry's answer arrives later; the
		// assertion fails if none appears.
		assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static String message() throws Exception {
		return shadowOf(dialog()).getMessage().toString();
	}

	/**
	 * Presses one of the dialog's buttons by its DialogInterface constant, then lets the outcome
	 * run.
	 */
	private static void click(int which) throws Exception {
		dialog().getButton(which).performClick();
		AppHost.idle(100);
	}

	private static Activity room(Activity entry) throws Exception {
		// A successful entry starts the room screen from the entry screen; this waits for that
		// start and returns the room.
		assertTrue(AppHost.runUntil(() -> shadowOf(entry).peekNextStartedActivity() != null));
		return AppHost.next(entry);
	}

	@Test
	public void aRoomOfTheAreaListOpensTheRoomScreenWithItsInfoAndMembers() throws Exception {
		IndexUIActivity index = (IndexUIActivity) AppHost.startToIndex();
		AppHost.logIn(index, "10001", "123456");
		// Picks the first area, then that area's first room, which the assertions show is 8001.
		shadowOf(index.areaGrid).performItemClick(0);
		Select_ALL_Rooms area = (Select_ALL_Rooms) AppHost.next(index);
		assertTrue(AppHost.runUntil(() -> area.findViewById(R.id.room_price_list) != null));
		shadowOf((ListView) area.findViewById(R.id.room_price_list)).performItemClick(0);
		Activity room = room(AppHost.next(area));

		assertTrue(room instanceof UIBuildActivity);
		assertEquals("8001", AppState.getRoomInfo().getRoomId());
		assertEquals("欢乐大厅", AppState.getRoomInfo().getRoomName());
		assertEquals(100, AppState.getRoomInfo().getFullCount());
		assertEquals("10001", AppState.getUserInfo().getUserId());
		// 10001 manages 8001: its owner there
		assertEquals(60, AppState.getUserInfo().getLevel());
		assertEquals("小红", UserListManager.getUserGroup("10002").getNickname());
		assertEquals(60, UserListManager.getUserGroup("10002").getLevel());
		assertTrue(UserListManager.getUserGroups().containsKey("10001"));
		// The room window must show its name and id in brackets.
		assertTrue(AppHost.texts(room.getWindow().getDecorView()).contains("[欢乐大厅] [8001]"));
	}

	@Test
	public void aPasswordRoomAsksAgainAfterAWrongPassword() throws Exception {
		AppHost.startToIndex();
		Loading_Activity entry = enter("8003");
		assertEquals("该房间已加锁,请输入房间密码", message());
		// The lock dialog's custom view is the password field.
		EditText password = (EditText) shadowOf(dialog()).getView();
		password.setText("111");
		click(DialogInterface.BUTTON_POSITIVE);
		// The wrong password goes out with ID 118 and first item 0, and the dialog comes back with
		// a retry title.
		assertTrue(AppHost.lastSent(118).contains("<ID>118</ID><ITEM>0</ITEM><ITEM>111</ITEM>"));
		assertTrue(AppHost.runUntil(() -> "密码错误,请重新输入".equals(String.valueOf(shadowOf(ShadowDialog.getLatestDialog()).getTitle()))));
		((EditText) shadowOf(dialog()).getView()).setText("888");
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(room(entry) instanceof UIBuildActivity);
		assertEquals("密码小屋", AppState.getRoomInfo().getRoomName());
	}

	@Test
	public void paidEntryIsChargedOnTheServerAndRefusedWhenTheBalanceIsShort() throws Exception {
		IndexUIActivity index = (IndexUIActivity) AppHost.startToIndex();
		AppHost.logIn(index, "10001", "123456");
		Loading_Activity entry = enter("8004");
		// Worked case: 10001 holds 10.00 and the room costs 5.00, so after paying the stored
		// balance is 500, that is 5.00 in hundredths, down from 1000.
		assertEquals("进入该房间需要支付5.00元。您的余额为10.00元", message());
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(room(entry) instanceof UIBuildActivity);
		index.loginButton.performClick();
		assertTrue(AppHost.runUntil(() -> "500".equals(PrefsManager.getMyInfo().getMoney())));

		index = (IndexUIActivity) AppHost.startToIndex();
		// 10004 holds 1.00, below the 5.00 price, so confirming brings the insufficient-balance
		// dialog.
		AppHost.logIn(index, "10004", "222222");
		enter("8004");
		assertEquals("进入该房间需要支付5.00元。您的余额为1.00元", message());
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(AppHost.runUntil(() -> "您的余额不足,不能进入该房间!".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
		click(DialogInterface.BUTTON_POSITIVE);

		// behind the right password a priced room charges all the same
		enter("8011");
		assertEquals("该房间已加锁,请输入房间密码", message());
		((EditText) shadowOf(dialog()).getView()).setText("666");
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(AppHost.runUntil(() -> "您的余额不足,不能进入该房间!".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
	}

	@Test
	public void refusedEntriesShowTheirDialogs() throws Exception {
		IndexUIActivity index = (IndexUIActivity) AppHost.startToIndex();
		String[][] guest = { { "8005", "该房间只允许注册用户进入,请先登录!" }, { "8006", "房间人数已满,请稍后再试!" },
				{ "8008", "服务器繁忙,请稍后再试!" }, { "8009", "您的客户端版本过低,请升级后再进入!" }, { "8010", "房间不存在或已关闭!" } };
		// Tries each guest refusal in turn; the room id serves as the failure message, so a
		// mismatch names the room.
		for (String[] refusal : guest) {
			enter(refusal[0]);
			assertEquals(refusal[0], refusal[1], message());
			click(DialogInterface.BUTTON_POSITIVE);
		}
		AppHost.logIn(index, "10001", "123456");
		enter("8007");
		assertEquals("您已被请出该房间,暂时不能进入!", message());
		click(DialogInterface.BUTTON_POSITIVE);

		// A fresh index and login as 10003, whose account is refused even in the open room 8001.
		index = (IndexUIActivity) AppHost.startToIndex();
		AppHost.logIn(index, "10003", "111111");
		enter("8001");
		assertEquals("您的帐号异常,不能进入房间!", message());
	}

	@Test
	public void noAnswerInTimeGivesDialog505() throws Exception {
		AppHost.startToIndex();
		ChatServer.setOnline(false);
		enter("8001");
		// Waits 15 s of real time, enough for the entry's own timeout to have shown its dialog.
		Thread.sleep(15000);
		assertEquals("进入房间超时,请稍后再试!", message());
	}
}
