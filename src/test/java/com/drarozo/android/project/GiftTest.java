/*
 * Checks giving gifts in room 8001. A target must be chosen first, through the private button on a
 * member's card; then a gift is tapped by name and confirmed, which sends command 390. The room's
 * public notice shows the gift, and a second gift fails on the balance. The tests also cover the
 * VIP star tab, car gifts refused to a guest, a gift from another member to everyone, and the
 * token popup that stands before the gifts for 10002 (command 1120).
 */
package com.drarozo.android.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.drarozo.android.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class GiftTest {

	/** Taps a gift of the open panel by its name and confirms the gift. */
	private static void give(UIBuildActivity room, String gift) throws Exception {
		// 200 ms lets the panel finish drawing, so the gift's text can be found and tapped.
		AppHost.idle(200);
		AppHost.tap(room.getWindow().getDecorView(), gift);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(100);
	}

	/** 私聊 on a member's card makes the member the target and opens the gifts (or the token). */
	private static void target(UIBuildActivity room, String userId) throws Exception {
		room.openUserDetail(0, userId);
		// The card is clicked as soon as it is started; back then closes it and returns to the
		// room.
		AppHost.next(room).findViewById(R.id.showPrivateButton).performClick();
		AppHost.back();
		AppHost.idle(200);
	}

	@Test
	public void aGiftFromThePanelIsShownToTheRoomAndTheBalanceFallsOnTheServer() throws Exception {
		UIBuildActivity room = RoomChatMicTest.enter("10001", "123456", "8001");
		room.findViewById(R.id.gift_button).performClick();
		// Without a target, the gift button only shows a tip asking for one.
		assertTrue(RoomChatMicTest.tip(room).contains("请选择一个送礼对象"));

		target(room, "10002");
		give(room, "爱的拥抱");
		assertTrue(AppHost.lastSent(390).contains("<ID>390</ID><ITEM>10002</ITEM><ITEM>10</ITEM><ITEM>0</ITEM>"));
		assertTrue(AppHost.runUntil(() -> RoomChatMicTest.text(room, R.id.notice_public).contains("小明(10001)赠送了 爱的拥抱 给小红(10002)")));
		assertTrue(RoomChatMicTest.tip(room).contains("礼物已成功发送"));
		// 10 yuan less 6 leaves too little for a second one
		give(room, "爱的拥抱");
		assertTrue(AppHost.runUntil(() -> RoomChatMicTest.windowTexts(room).contains("聊聊币不足")));
	}

	@Test
	public void vipGiftsShowForAVipACarIsNoGiftForAGuestAndGiftsToEveryoneShareTheirPrice() throws Exception {
		UIBuildActivity room = RoomChatMicTest.enter("10001", "123456", "8001");
		// 900099 joins as a guest, so that the car gift below is refused.
		ChatServer.join("900099", "8001");
		AppHost.idle(500);
		target(room, "900099");
		// 巨蟹座 is offered from VIP 11 on, and 10001 has 30
		room.findViewById(R.id.gift_tab_star).performClick();
		AppHost.idle(200);
		assertTrue(AppHost.texts(room.findViewById(R.id.gift_layout)).contains("巨蟹座"));
		room.findViewById(R.id.gift_tab_present).performClick();
		// The car is on the present tab, so the tab is switched back before it is given.
		give(room, "永久28型自行车");
		assertTrue(RoomChatMicTest.tip(room).contains("座驾礼物不能送给游客"));

		ChatServer.sendGift("10002", "", "5102", 2);
		assertTrue(AppHost.runUntil(() -> RoomChatMicTest.text(room, R.id.notice_public)
				.contains("小红(10002)赠送了 福袋(价值160.00聊币) 给 所有人, 您获得了160.00聊币")));
	}

	@Test
	public void withATokenPasswordTheGiftsOpenOnlyAfterTheServerAcceptsIt() throws Exception {
		UIBuildActivity room = RoomChatMicTest.enter("10002", "654321", "8001");
		ChatServer.join("10005", "8001");
		AppHost.idle(500);
		target(room, "10005");
		// For 10002, picking a target opens the token popup instead of the gifts; a wrong token
		// gets an error, and the accepted one closes the popup.
		EditText token = (EditText) room.tokenPop.getContentView().findViewById(R.id.Mrm_TokenSetPopUserResetToken);
		token.setText("123456");
		room.tokenPop.getContentView().findViewById(R.id.Mrm_TokenSetPopBtnFrameConfirm).performClick();
		assertTrue(AppHost.lastSent(1120).contains("<ID>1120</ID><ITEM>10002</ITEM><ITEM>123456</ITEM>"));
		assertTrue(AppHost.runUntil(() -> RoomChatMicTest.windowTexts(room).contains("令牌密码错误")));
		token.setText("668800");
		room.tokenPop.getContentView().findViewById(R.id.Mrm_TokenSetPopBtnFrameConfirm).performClick();
		assertTrue(AppHost.runUntil(() -> !room.tokenPop.isShowing()));
	}
}
