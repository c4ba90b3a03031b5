/*
 * Covers the room screen's chat, emoticons, mics, member tabs and remarks, and holds the helpers
 * that the red packet and card tests share. Those helpers log in and open a room, read view texts
 * and the floating tip, and send chat lines. Each test has ChatServer make members speak, join,
 * take or hand a mic, then waits with AppHost.runUntil until the room shows the effect, because
 * the client learns of these changes only through later server messages.
 */
package com.drarozo.android.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarozo.android.AppHost;
import com.drarozo.android.cache.PrefsManager;
import com.drarozo.android.cache.UserListManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stub.server.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class RoomChatMicTest {

	/** Logs in (unless account is null) and enters the room by its id, as the index's search does. */
	static UIBuildActivity enter(String account, String password, String roomId) throws Exception {
		// Starts the app at the index; the login is skipped when a guest (null account) enters.
		Activity index = AppHost.startToIndex();
		if (account != null)
			AppHost.logIn(index, account, password);
		Activity entry = AppHost.start(new Intent(AppHost.context(), Loading_Activity.class).putExtra("roomId", roomId));
		// Waits until the entry screen has started the room, then returns that room after letting
		// its first messages settle.
		assertTrue(AppHost.runUntil(() -> shadowOf(entry).peekNextStartedActivity() != null));
		UIBuildActivity room = (UIBuildActivity) AppHost.next(entry);
		AppHost.idle(300);
		return room;
	}

	static String text(Activity room, int id) {
		return ((TextView) room.findViewById(id)).getText().toString();
	}

	/** The room's floating tip, a window of its own. */
	static String tip(Activity room) throws Exception {
		AppHost.idle(200);
		return windowTexts(room);
	}

	/** The texts of the room's windows, the floating tip's among them. */
	static String windowTexts(Activity room) {
		StringBuilder texts = new StringBuilder();
		// The tip is attached to the window manager rather than the room's layout, so every view
		// registered there is read.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(room.getWindowManager())).getViews())
			texts.append(AppHost.texts(view));
		return texts.toString();
	}

	/**
	 * Types into the chat input and presses send, as a user would.
	 */
	static void say(Activity room, String words) {
		((EditText) room.findViewById(R.id.chat_input)).setText(words);
		room.findViewById(R.id.chat_send).performClick();
	}

	@Test
	public void publicWordsReachTheRoomPrivateOnesTheirTargetAndABlockedSpeakerIsNotShown() throws Exception {
		UIBuildActivity room = enter("10001", "123456", "8001");
		say(room, "大家好");
		ChatServer.speak("10002", "欢迎小明", "");
		ChatServer.speak("10002", "只对你说", "10001");
		// Waits until the public pane shows 小红 and the private pane shows the line said only to
		// 10001.
		assertTrue(AppHost.runUntil(() -> text(room, R.id.notice_public).contains("小红") && text(room, R.id.notice_private).contains("只对你说")));
		// 10001 manages 8001: an owner's badge follows the name
		assertTrue(text(room, R.id.notice_public).matches("(?s).*小明\\S* 说：大家好.*"));
		assertTrue(text(room, R.id.notice_public).contains("说：欢迎小明"));

		// 关注 on 小红's card puts her on the list whose words are not shown
		room.openUserDetail(0, "10002");
		Activity card = AppHost.next(room);
		card.findViewById(R.id.showAttentionButton).performClick();
		AppHost.back();
		ChatServer.speak("10002", "看不见我", "");
		// There is nothing to wait for here, so a fixed idle gives the message time to arrive
		// before the check that it stayed hidden.
		AppHost.idle(1500);
		assertFalse(text(room, R.id.notice_public).contains("看不见我"));
	}

	@Test
	public void illegalWordsAreRefusedBeforeSendingEmoticonsNeedAPaidPeriodAndPrivilegedOnesAVipLevel() throws Exception {
		UIBuildActivity room = enter("10002", "654321", "8001");
		say(room, "一起赌博吧");
		// 10002 gets the illegal-content tip and then the expired-emoticon tip, and the server log
		// proves that the refused line never went out.
		assertTrue(tip(room).contains("聊天内容非法"));
		room.findViewById(R.id.emotion_button).performClick();
		assertTrue(tip(room).contains("您的表情功能已过期"));
		assertEquals(View.GONE, room.findViewById(R.id.emotion_layout).getVisibility());
		assertFalse(ChatServer.received.toString().contains("赌博"));

		UIBuildActivity paid = enter("10001", "123456", "8001");
		paid.findViewById(R.id.emotion_button).performClick();
		assertEquals(View.VISIBLE, paid.findViewById(R.id.emotion_layout).getVisibility());
		// Lets the panel fill before its emoticon views are looked up by id.
		AppHost.idle(100);
		// the panel's first emoticon goes into the input as its code, and the message shows its picture
		paid.findViewById(R.id.emotion_layout).findViewById(0).performClick();
		assertEquals("|#01000", text(paid, R.id.chat_input));
		paid.findViewById(R.id.chat_send).performClick();
		// U+FFFC is the object replacement character that an image span occupies in text, so its
		// presence shows the emoticon was drawn as a picture.
		assertTrue(AppHost.runUntil(() -> text(paid, R.id.notice_public).matches("(?s).*说： ?\uFFFC.*")));

		// VIP 30 allows the privilege emoticons up to 31, from the first tap
		paid.findViewById(R.id.emotion_tab2).performClick();
		AppHost.idle(100);
		View privilege = paid.findViewById(R.id.emotion_layout);
		// Ids 31 and 32 sit on either side of the VIP limit: 31 puts its code into the input,
		// while 32 is refused and leaves the input unchanged.
		privilege.findViewById(31).performClick();
		assertEquals("|#02031", text(paid, R.id.chat_input));
		privilege.findViewById(32).performClick();
		assertTrue(tip(paid).contains("您的VIP等级不能使用此表情"));
		assertEquals("|#02031", text(paid, R.id.chat_input));
	}

	@Test
	public void theFirstMicIsGrabbedWhenFreeReleasedAndTheSecondGivenBack() throws Exception {
		// a room 10001 doesn't manage, where 小红 is above it
		UIBuildActivity room = enter("10001", "123456", "8005");
		ChatServer.join("10002", "8005");
		CheckBox grab = (CheckBox) room.findViewById(R.id.grab_mic_check);
		// 小红 holds the first mic, so 10001's grab is refused with a notice and the box ends
		// unchecked.
		ChatServer.takeMic("10002", true);
		assertTrue(AppHost.runUntil(() -> "小红".equals(text(room, R.id.first_mic_name))));
		grab.performClick();
		assertTrue(AppHost.runUntil(() -> text(room, R.id.notice_public).contains("一麦有人且麦序时间未到")));
		assertFalse(grab.isChecked());

		ChatServer.takeMic("10002", false);
		assertTrue(AppHost.runUntil(() -> "空闲".equals(text(room, R.id.first_mic_name))));
		Thread.sleep(10000);
		grab.performClick();
		assertTrue(AppHost.runUntil(() -> "小明".equals(text(room, R.id.first_mic_name)) && text(room, R.id.notice_public).contains("抢麦成功")));
		// the mic turn counts down from the room's 300 s
		AppHost.idle(2500);
		assertTrue(Integer.parseInt(text(room, R.id.mic_countdown)) < 300);

		// Pressing the checked box again releases the first mic.
		grab.performClick();
		assertTrue(AppHost.runUntil(() -> "空闲".equals(text(room, R.id.first_mic_name)) && text(room, R.id.notice_public).contains("放麦成功")));

		ChatServer.handMic("10002", "10001", 2);
		assertTrue(AppHost.runUntil(() -> "小明".equals(text(room, R.id.second_mic_name)) && text(room, R.id.notice_public).contains("递了二麦")));
		// Being handed the second mic checks the box, so the next press releases that mic instead.
		assertTrue(grab.isChecked());
		grab.performClick();
		assertTrue(AppHost.runUntil(() -> text(room, R.id.notice_public).contains("放二麦成功")));
	}

	@Test
	public void inAQueueRoomGrabbingJoinsTheQueue() throws Exception {
		ChatServer.start();
		UIBuildActivity room = enter("10001", "123456", "8002");
		// Entering the queue room must send ID 220 exactly once.
		assertEquals(1, AppHost.sentCount(220));
		ChatServer.join("10002", "8002");
		ChatServer.takeMic("10002", true);
		assertTrue(AppHost.runUntil(() -> "小红".equals(text(room, R.id.first_mic_name))));
		((CheckBox) room.findViewById(R.id.grab_mic_check)).performClick();
		// The grab puts 10001 in the queue behind 小红 instead of taking the mic; when she leaves,
		// 10001 moves up to the first mic.
		assertTrue(AppHost.runUntil(() -> UserListManager.getMicOrder().size() == 2));
		assertEquals(Arrays.asList("10002", "10001"), UserListManager.getMicOrder());
		ChatServer.takeMic("10002", false);
		assertTrue(AppHost.runUntil(() -> "小明".equals(text(room, R.id.first_mic_name))));
	}

	private static String members(UIBuildActivity room, int tab) throws Exception {
		((RadioGroup) room.findViewById(R.id.user_tabs)).check(tab);
		AppHost.idle(200);
		ListView list = (ListView) room.findViewById(R.id.user_list);
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++)
			ids.append(((Map) list.getItemAtPosition(i)).get("user_list_id")).append(' ');
		return ids.toString().trim();
	}

	@Test
	public void theUserListTabsShowTheMicOrderManagersOthersAndCarOwners() throws Exception {
		UIBuildActivity room = enter("10001", "123456", "8001");
		ChatServer.join("10004", "8001");
		ChatServer.takeMic("10002", true);
		assertTrue(AppHost.runUntil(() -> "小红".equals(text(room, R.id.first_mic_name))));
		assertEquals("10002", members(room, R.id.user_tab_order));
		// 10001 manages 8001
		assertEquals(new HashSet<String>(Arrays.asList("10001", "10002")), new HashSet<String>(Arrays.asList(members(room, R.id.user_tab_free).split(" "))));
		// 10004, who joined as a plain member, appears in both the normal tab and the car tab.
		assertEquals("10004", members(room, R.id.user_tab_normal));
		assertEquals("10004", members(room, R.id.user_tab_rotate));
	}

	@Test
	public void aRemarkOnAMembersCardIsSentAndKeptWhenTheServerAnswers() throws Exception {
		UIBuildActivity room = enter("10001", "123456", "8001");
		room.openUserDetail(0, "10002");
		Activity card = AppHost.next(room);
		AppHost.idle(200);
		EditText remark = (EditText) card.findViewById(R.id.forward_comment);
		// The card opens with the remark already kept for 10002.
		assertEquals("老同学", remark.getText().toString());
		remark.setText("老同事");
		// Focus is put on the field before sending, as it would be after typing by hand.
		remark.requestFocus();
		card.findViewById(R.id.forward_send).performClick();
		// The item after 10001 varies, hence \d+; the new remark follows 10002's id.
		assertTrue(AppHost.lastSent(4010).matches(".*<ITEM>10001</ITEM><ITEM>\\d+</ITEM><ITEM>2</ITEM><ITEM>10002</ITEM><ITEM>老同事</ITEM>.*"));
		// The remark is stored locally once the server answers, so the wait covers that round
		// trip.
		assertTrue(AppHost.runUntil(() -> "老同事".equals(PrefsManager.getAttributes().get("10002"))));
	}
}
