/*
 * Exercises the IndexUIActivity index screen after AppHost.startToIndex. It covers the area grid,
 * the favourites and hot tabs, and the hot list's filter. It also covers my rooms with its
 * long-press removal, the ISP id stored in preferences, room search, the my-info and option
 * popups, log-out and account switch. Most tests log in as 10001 first through AppHost.logIn.
 * clickDialogButton presses a button of the latest dialog and gives the looper 100 ms.
 */
package com.drarozo.android.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.drarozo.android.AppHost;
import com.drarozo.android.cache.PrefsManager;
import com.drarozo.android.project.net.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {

	private static void clickDialogButton(int which) throws Exception {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		AppHost.idle(100);
	}

	@Test
	public void theTabsShowTheServersGroupsAndTheHotListFiltersByWhatIsTyped() throws Exception {
		IndexUIActivity index = (IndexUIActivity) AppHost.startToIndex();
		// AppHost.texts brackets each text in layout order, so matching adjacent brackets also
		// checks their order.
		assertTrue(AppHost.texts(index.areaGrid).contains("[欢乐话题] [2] [交友话题]"));
		AppHost.logIn(index, "10001", "123456");

		index.findViewById(R.id.myindex_tab1).performClick();
		assertTrue(AppHost.runUntil(() -> index.favorList != null && index.favorList.getCount() == 1));
		// The favourites tab sends command 95 carrying the item 1.
		assertTrue(AppHost.lastSent(95).contains("<ITEM>1</ITEM>"));
		assertTrue(AppHost.texts(index.favorList).contains("[欢乐话题]"));

		index.findViewById(R.id.myindex_tab2).performClick();
		assertTrue(AppHost.runUntil(() -> index.hotList != null && index.hotList.getCount() == 2));
		// The filter text narrows the hot list until only the group with id 4 matches.
		index.hotList.setFilterText("上");
		assertTrue(AppHost.runUntil(() -> index.hotList.getCount() == 1));
		assertEquals("4", ((java.util.Map) index.hotList.getItemAtPosition(0)).get("id"));
	}

	@Test
	public void myRoomsListsTheFavouritesAndALongPressRemovesOne() throws Exception {
		IndexUIActivity index = (IndexUIActivity) AppHost.startToIndex();
		AppHost.logIn(index, "10001", "123456");
		index.findViewById(R.id.myindex_tab3).performClick();
		index.findViewById(R.id.myindex_state).performClick();
		assertTrue(AppHost.runUntil(() -> index.roomList.getCount() == 2));
		assertTrue(AppHost.texts(index.roomList).contains("[8003] [(0/100)] [密码小屋]"));

		// A long press at position 1 (id 1) picks the second room; item 1 of its dialog removes it
		// with command 93, and the list shrinks to one.
		index.roomList.getOnItemLongClickListener().onItemLongClick(index.roomList, null, 1, 1);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		assertTrue(AppHost.lastSent(93).contains("<ITEM>8003</ITEM>"));
		assertTrue(AppHost.runUntil(() -> index.roomList.getCount() == 1));
		// The dot matches whatever single character the toast puts between the room name and the
		// rest.
		assertTrue(ShadowToast.getTextOfLatestToast().toString().matches("密码小屋.移除已成功"));

		// the server no longer knows the login: its 2003 asks to log in
		ChatServer.reset();
		index.findViewById(R.id.myindex_state).performClick();
		// The refusal dialog comes only after the server answers, so its showing is polled.
		assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog().isShowing()));
		assertEquals("对不起,您还没有登录!", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void theIspLookupStoresTheIspId() throws Exception {
		IndexUIActivity index = (IndexUIActivity) AppHost.startToIndex();
		// 127.0.0.1 is 电信 to the stand-in lookup, id 1 in the server's ISP table
		assertTrue(AppHost.runUntil(() -> PreferencesHelper.getPreferences(index).getInt("isp_type", 0) == 1));
	}

	@Test
	public void searchEntersTheRoomByItsIdAndRefusesOtherTextBeforeAnyRequest() throws Exception {
		IndexUIActivity index = (IndexUIActivity) AppHost.startToIndex();
		((EditText) index.findViewById(R.id.searchRoom_edit)).setText("房间8001");
		// Text that is not a room id is refused before command 32 is sent; a screen is still
		// started to hold the refusal dialog, and confirming the dialog finishes that screen.
		index.findViewById(R.id.searchRoom_buttom).performClick();
		Activity refused = AppHost.next(index);
		assertEquals("房间不存在或已关闭!", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		AppHost.idle(300);
		assertEquals(0, AppHost.sentCount(32));
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(refused.isFinishing());
		// back returns to the index for the second search.
		AppHost.back();

		((EditText) index.findViewById(R.id.searchRoom_edit)).setText("8001");
		index.findViewById(R.id.searchRoom_buttom).performClick();
		Activity entry = AppHost.next(index);
		assertTrue(AppHost.runUntil(() -> shadowOf(entry).peekNextStartedActivity() != null));
		// 8001 goes out in command 32, and the entry screen then starts the room.
		assertTrue(AppHost.lastSent(32).contains("<ITEM>8001</ITEM>"));
		assertEquals(UIBuildActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myInfoPopupShowsTheAccountAndTheOptionPopupTheVersion() throws Exception {
		IndexUIActivity index = (IndexUIActivity) AppHost.startToIndex();
		AppHost.logIn(index, "10001", "123456");
		int sent = AppHost.sentCount(62);
		// Tapping the name button shows the self popup and sends command 62 exactly once.
		index.loginButton.performClick();
		assertTrue(index.selfPopup.isShowing());
		assertEquals(sent + 1, AppHost.sentCount(62));
		assertTrue(AppHost.texts(index.selfPopup.getContentView()).contains("[10001] [小明] [10.0]"));
		// the remarks kept on the server came with the log-in (4000 -> 4001)
		assertEquals("老同学", PrefsManager.getAttributes().get("10002"));

		index.findViewById(R.id.myindex_moregone).performClick();
		assertTrue(index.optionPopup.isShowing());
		// Opening the option popup closes the self popup.
		assertFalse(index.selfPopup.isShowing());
		// option_rl_02 opens a dialog whose texts include the version 1.0.
		index.optionPopup.getContentView().findViewById(R.id.option_rl_02).performClick();
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("[1.0]"));
	}

	@Test
	public void logOutRestartsTheIndexAsAGuest() throws Exception {
		IndexUIActivity index = (IndexUIActivity) AppHost.startToIndex();
		AppHost.logIn(index, "10001", "123456");
		// A short press asks to confirm; confirming sends 52 once, clears the login, and the index
		// restarts as a guest.
		index.loginActionButton.performClick();
		assertEquals("您确定要注销账号?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, AppHost.sentCount(52));
		assertTrue(AppHost.runUntil(index::isFinishing));
		assertEquals(0, PrefsManager.getMyInfo().getIslogin());
		Activity guest = AppHost.next(index);
		assertTrue(AppHost.texts(guest.getWindow().getDecorView()).contains("[游客] [登录]"));
	}

	@Test
	public void aLongPressOnLogOutSwitchesToAnotherAccount() throws Exception {
		IndexUIActivity index = (IndexUIActivity) AppHost.startToIndex();
		AppHost.logIn(index, "10001", "123456");
		// A long press asks to switch accounts instead; confirming sends 52 and starts the login
		// screen, while the login flag drops to 0 only later, hence the polling.
		index.loginActionButton.performLongClick();
		assertEquals("你确定要退出,更换其他账号?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, AppHost.sentCount(52));
		Activity login = AppHost.next(index);
		assertTrue(login instanceof Login_Activity);
		assertTrue(AppHost.runUntil(() -> PrefsManager.getMyInfo().getIslogin() == 0));

		((EditText) login.findViewById(R.id.login_userid_text)).setText("10002");
		((EditText) login.findViewById(R.id.Verification_pwd_text)).setText("654321");
		login.findViewById(R.id.login_button).performClick();
		Activity loading = AppHost.next(login);
		assertTrue(AppHost.runUntil(loading::isFinishing));
		// The two back presses leave the loading and login screens and return to the same index,
		// whose login button now shows the new account's name.
		AppHost.back();
		AppHost.back();
		assertEquals("小红", index.loginButton.getText().toString());
	}
}
