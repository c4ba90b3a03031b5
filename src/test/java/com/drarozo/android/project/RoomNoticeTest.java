/*
 * Exercises what a room shows of other members and of the server: a member arriving by car, ad
 * pages fed with server messages, the marquee's gift notice and an operator choosing the topic.
 * Each test enters room 8001 and then waits on view texts or on sent messages.
 */
package com.drarozo.android.project;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.drarozo.android.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class RoomNoticeTest {

	@Test
	public void aMemberComingInByCarRaisesTheCountAndItsBanner() throws Exception {
		UIBuildActivity room = RoomChatMicTest.enter("10001", "123456", "8001");
		ChatServer.join("10004", "8001");
		// Once 10004 has joined, the member count in room_time must read 3 of 100.
		assertTrue(AppHost.runUntil(() -> RoomChatMicTest.text(room, R.id.room_time).contains("3/100")));
		assertTrue(AppHost.runUntil(() -> RoomChatMicTest.text(room, R.id.car_banner_text).equals("京A10004老王 驾着他的 永久28型自行车进入了房间")));
		assertTrue(RoomChatMicTest.text(room, R.id.notice_public).contains("进房消息: 老王(10004) 骑着 永久28型自行车(京A10004) 进入了房间：欢乐大厅(8001)"));
	}

	@Test
	public void theAdPagesGetTheServersMessagesAndTheMarqueeTheLastGift() throws Exception {
		UIBuildActivity room = RoomChatMicTest.enter("10001", "123456", "8001");
		// the left ad page has loaded (ad mode 1: the local page, whose messages come by 910)
		WebView left = (WebView) room.findViewById(R.id.ad_left);
		// The page's load is finished by hand, since the app only pushes messages into a page once
		// it has loaded.
		shadowOf(left).getWebViewClient().onPageFinished(left, "file:///android_asset/zhanwu.html");
		ChatServer.sendGift("10002", "10001", "9", 0);
		// String.valueOf copes with a null last URL before any javascript: call has been made.
		assertTrue(AppHost.runUntil(() -> String.valueOf(shadowOf(left).getLastLoadedUrl()).startsWith("javascript:addContent4SyS(")));
		assertTrue(shadowOf(left).getLastLoadedUrl().contains("欢迎来到聊天室"));
		// The 910 request must have been sent by this point.
		assertTrue(AppHost.lastSent(910).length() > 0);
		// the gift notice is fetched over HTTP every other turn of the ads
		Thread.sleep(8000);
		assertTrue(AppHost.runUntil(() -> RoomChatMicTest.text(room, R.id.marquee_text).equals("小红在欢乐大厅赠送小明我想你啦")));
	}

	@Test
	public void anOperatorSetsTheRoomsTopic() throws Exception {
		UIBuildActivity room = RoomChatMicTest.enter("10002", "654321", "8001");
		// Opening the topic picker sends a 10020 request with the user and room ids; the reply
		// fills the pop-up's list.
		room.findViewById(R.id.Img_FuclipAmin).performClick();
		assertTrue(AppHost.lastSent(10020).contains("<ID>10020</ID><ITEM>10002</ITEM><ITEM>8001</ITEM>"));
		ListView topics = (ListView) room.topicPop.getContentView().findViewById(R.id.rooms);
		assertTrue(AppHost.runUntil(() -> topics.getCount() == 3));
		// Choosing row 1 and pressing set makes the room announce 音乐分享 as the new topic.
		shadowOf(topics).performItemClick(1);
		room.topicPop.getContentView().findViewById(R.id.Mrm_HuaTiSitePop_BtnSet).performClick();
		assertTrue(AppHost.runUntil(() -> RoomChatMicTest.text(room, R.id.notice_public).contains("小红(10002) 设置房间话题为: 音乐分享")));
	}
}
