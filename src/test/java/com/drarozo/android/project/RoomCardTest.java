/*
 * Exercises the member card opened from a room's user list. It covers an owner's mute, promote,
 * rename, ban and kick buttons, a card with nothing clickable for a lower member, renaming
 * oneself, and fetching a member's show picture into the external show cache. Each action is
 * checked by its effect on the client: a chat notice, a changed member record in UserListManager,
 * or the last command sent with a given ID. Members are added by ChatServer.join, and every check
 * waits with runUntil because replies arrive later.
 */
package com.drarozo.android.project;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;

import com.drarozo.android.AppHost;
import com.drarozo.android.cache.UserListManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class RoomCardTest {

	/**
	 * Opens userId's card from the room and returns the screen that opening started.
	 */
	private static Activity card(UIBuildActivity room, String userId) throws Exception {
		// a card opens at most once in 1.5 s
		Thread.sleep(1600);
		room.openUserDetail(0, userId);
		return AppHost.next(room);
	}

	private static String chat(UIBuildActivity room) {
		return RoomChatMicTest.text(room, R.id.notice_public);
	}

	/**
	 * Presses one card button and returns to the room, where the effect is then read.
	 */
	private static void tap(Activity card, int button) throws Exception {
		card.findViewById(button).performClick();
		AppHost.back();
	}

	@Test
	public void anOwnersCardCommandsMuteMakeOperatorRenameBarAndPutMembersOut() throws Exception {
		UIBuildActivity room = RoomChatMicTest.enter("10002", "654321", "8001");
		ChatServer.join("10004", "8001");
		ChatServer.join("10005", "8001");
		ChatServer.join("900099", "8001");
		// Waits until 900099, the last of the three to join, is in the member list before any card
		// is opened.
		assertTrue(AppHost.runUntil(() -> UserListManager.getUserGroups().containsKey("900099")));

		tap(card(room, "10004"), R.id.showMuteButton);
		assertTrue(AppHost.runUntil(() -> chat(room).contains("禁止了打字")));
		// A mute shows as allowed-to-type 0 in the member's record, and a promotion below shows as
		// level 30.
		assertTrue(AppHost.runUntil(() -> UserListManager.getUserGroup("10004").getAllowedToType() == 0));

		tap(card(room, "10005"), R.id.showLevelButton);
		assertTrue(AppHost.runUntil(() -> chat(room).contains("提升为op")));
		assertTrue(AppHost.runUntil(() -> UserListManager.getUserGroup("10005").getLevel() == 30));

		Activity card = card(room, "900099");
		card.findViewById(R.id.showRenameButton).performClick();
		Dialog rename = ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.dialogRenameView)).setText("系统小王");
		rename.findViewById(R.id.dialogPositiveButton).performClick();
		// A name containing 系统 is refused on the client: no command with ID 360 went out, so the
		// last one reads as empty.
		assertEquals("", AppHost.lastSent(360));
		((EditText) rename.findViewById(R.id.dialogRenameView)).setText("路人甲");
		rename.findViewById(R.id.dialogPositiveButton).performClick();
		AppHost.back();
		assertTrue(AppHost.runUntil(() -> "路人甲".equals(UserListManager.getUserGroup("900099").getNickname())));

		card = card(room, "900099");
		card.findViewById(R.id.showManageButton).performClick();
		// The manage dialog's button bars the member. The notice names 24 hours, and the member
		// leaves the list.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogUserInfoButton).performClick();
		AppHost.back();
		assertTrue(AppHost.runUntil(() -> chat(room).contains("封了24小时了房间")));
		assertTrue(AppHost.runUntil(() -> !UserListManager.getUserGroups().containsKey("900099")));

		tap(card(room, "10004"), R.id.showPokeButton);
		assertTrue(AppHost.runUntil(() -> chat(room).contains("踢出了房间")));
		assertTrue(AppHost.runUntil(() -> !UserListManager.getUserGroups().containsKey("10004")));
	}

	@Test
	public void belowAnOperatorsLevelTheCardOffersNothing() throws Exception {
		UIBuildActivity room = RoomChatMicTest.enter("10001", "123456", "8005");
		ChatServer.join("10004", "8005");
		assertTrue(AppHost.runUntil(() -> UserListManager.getUserGroups().containsKey("10004")));
		Activity card = card(room, "10004");
		// 10001 does not manage 8005, so the kick and mute buttons stay unclickable.
		assertFalse(card.findViewById(R.id.showPokeButton).isClickable());
		assertFalse(card.findViewById(R.id.showMuteButton).isClickable());
	}

	@Test
	public void renamingOneselfIsRefusedWhenEmptyUnchangedOrIllegalAndShownToTheRoom() throws Exception {
		UIBuildActivity room = RoomChatMicTest.enter("10001", "123456", "8001");
		room.findViewById(R.id.Img_FeedbackJudgment).performClick();
		Re_Name rename = (Re_Name) AppHost.next(room);
		// Tries the current nickname, an empty one and one containing 系统 in turn; the tip checked
		// next comes from the third, and none of them sends ID 250.
		for (String refused : new String[] { "小明", "", "系统小明" }) {
			rename.nicknameInput.setText(refused);
			rename.findViewById(R.id.okbutton_name).performClick();
		}
		assertTrue(RoomChatMicTest.tip(room).contains("昵名中存在非法词语: 系统"));
		assertEquals("", AppHost.lastSent(250));
		rename.nicknameInput.setText("明明");
		rename.findViewById(R.id.okbutton_name).performClick();
		AppHost.back();
		assertTrue(AppHost.runUntil(() -> chat(room).contains("小明(10001) 修改昵称为: 明明")));
		assertEquals("明明", UserListManager.getUserGroup("10001").getNickname());
	}

	@Test
	public void aMembersShowPictureIsFetchedIntoTheShowCacheAndShownOnTheCard() throws Exception {
		UIBuildActivity room = RoomChatMicTest.enter("10001", "123456", "8001");
		Activity card = card(room, "10002");
		// Opening the card requests 10002's picture with ID 4015.
		assertTrue(AppHost.lastSent(4015).contains("<ITEM>10002</ITEM><ITEM>99</ITEM>"));
		File cache = new File(Environment.getExternalStorageDirectory(), "drarozo/show");
		// The show cache must end up with exactly one file, byte for byte equal to the stub
		// server's 10002.png.
		assertTrue(AppHost.runUntil(() -> cache.list() != null && cache.list().length == 1));
		File picture = cache.listFiles()[0];
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/show/10002.png").toPath()), Files.readAllBytes(picture.toPath()));
		WebView show = (WebView) card.findViewById(R.id.showWeb);
		// The card's WebView must have loaded HTML that refers to the cached file's path.
		assertTrue(AppHost.runUntil(() -> shadowOf(show).getLastLoadDataWithBaseURL() != null
				&& shadowOf(show).getLastLoadDataWithBaseURL().data.contains(picture.getPath())));
	}
}
