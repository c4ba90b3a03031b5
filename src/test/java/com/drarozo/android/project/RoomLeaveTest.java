/*
 * Walks a logged-in user from room 8001 into room 8002 through a link in the left ad page, then
 * back out to the index, against the ChatServer test server. Each switch is guarded by a
 * confirmation dialog, which the private confirm helper checks and accepts. The test then reads
 * the index's recent-rooms tab to see that both rooms were remembered.
 */
package com.drarozo.android.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.drarozo.android.AppHost;
import com.drarozo.android.cache.RecentRoomStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class RoomLeaveTest {

	private static void confirm(String message) throws Exception {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The 100 ms idle lets whatever the positive button set off run before the caller's next
		// assertion.
		AppHost.idle(100);
	}

	@Test
	public void aLinkedRoomIsEnteredNextAndLeavingKeepsTheRoomsAmongTheRecentOnes() throws Exception {
		UIBuildActivity room = RoomChatMicTest.enter("10001", "123456", "8001");
		// a room link in the left ad page
		WebView ad = (WebView) room.findViewById(R.id.ad_left);
		// Calling the WebView client's shouldOverrideUrlLoading by hand acts as a tap on the link;
		// the id=8002 query names the room to move to.
		shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "http://127.0.0.1/leftad.htm?id=8002");
		confirm("是否退出当前房间并进入新房间?");
		// The message of type 160 must be sent with an item of 1 before the old room finishes.
		assertTrue(AppHost.lastSent(160).contains("<ID>160</ID><ITEM>1</ITEM>"));
		assertTrue(room.isFinishing());
		Activity entry = AppHost.next(room);
		// The entry screen starts the next room only after some work of its own, so the test waits
		// until a start is queued before taking it.
		assertTrue(AppHost.runUntil(() -> shadowOf(entry).peekNextStartedActivity() != null));
		UIBuildActivity next = (UIBuildActivity) AppHost.next(entry);
		assertEquals("音乐之声", RoomChatMicTest.text(next, R.id.room_name));
		assertTrue(RecentRoomStore.getRecentRooms().containsKey(8001));

		// leaving is allowed 5 s after coming in
		Thread.sleep(5000);
		next.findViewById(R.id.room_back).performClick();
		confirm("您确定要离开房间吗?");
		assertTrue(next.isFinishing());
		IndexUIActivity index = (IndexUIActivity) AppHost.back();
		index.findViewById(R.id.myindex_tab3).performClick();
		AppHost.idle(100);
		// The recent tab holds two rows, and one of them shows room 8002 with its name.
		assertEquals(2, index.roomList.getCount());
		assertTrue(AppHost.texts(index.roomList).contains("[8002] [音乐之声]"));
	}
}
