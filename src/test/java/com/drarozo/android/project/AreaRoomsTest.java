/*
 * Exercises the Select_ALL_Rooms area screen, reached from the index's hot list or its area grid.
 * It covers the room list, the long-press favourite (command 92), and the refresh countdown after
 * command 97. It also covers the order that moves recently punished rooms down and the resending
 * of an unanswered 97. The helper rooms polls the list until it has the expected count, and id
 * reads the id entry of an item's map.
 */
package com.drarozo.android.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.drarozo.android.AppHost;
import com.drarozo.android.LiaoNetCmd;
import com.drarozo.android.overwrite.ui.BlankFragment;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class AreaRoomsTest {

	/**
	 * The list view may not exist when the screen first draws, so both its presence and its count
	 * are polled.
	 */
	private static ListView rooms(Select_ALL_Rooms area, int count) throws Exception {
		assertTrue(AppHost.runUntil(() -> area.findViewById(R.id.room_price_list) != null
				&& ((ListView) area.findViewById(R.id.room_price_list)).getCount() == count));
		return (ListView) area.findViewById(R.id.room_price_list);
	}

	private static String id(ListView rooms, int position) {
		return (String) ((Map) rooms.getItemAtPosition(position)).get("id");
	}

	@Test
	public void aGroupOfTheHotListShowsItsRoomsALongPressAddsAFavouriteAndRefreshWaitsTenSeconds() throws Exception {
		IndexUIActivity index = (IndexUIActivity) AppHost.startToIndex();
		AppHost.logIn(index, "10001", "123456");
		index.findViewById(R.id.myindex_tab2).performClick();
		assertTrue(AppHost.runUntil(() -> index.hotList != null && index.hotList.getCount() == 2));
		shadowOf(index.hotList).performItemClick(0);
		Select_ALL_Rooms area = (Select_ALL_Rooms) AppHost.next(index);
		ListView rooms = rooms(area, 2);
		AppHost.idle(100);
		// Each bracket is one text in layout order: the area title and the refresh label, then id,
		// name and occupancy for each room.
		assertTrue(AppHost.texts(area.getWindow().getDecorView()).contains("[北京] [刷新] [8006] [小房间] [(2/2)] [8007] [规矩房] [(0/100)]"));

		rooms.getOnItemLongClickListener().onItemLongClick(rooms, null, 1, 1);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		assertTrue(AppHost.lastSent(92).contains("<ID>92</ID><ITEM>8007</ITEM>"));
		assertTrue(AppHost.runUntil(() -> ShadowToast.getLatestToast() != null));
		assertEquals("规矩房已添加到收藏夹中", ShadowToast.getTextOfLatestToast().toString());

		TextView refresh = (TextView) area.findViewById(R.id.submit_button_inside_text);
		area.findViewById(R.id.room_select_bottom_layout).performClick();
		// Refresh sends 97 with 3 and counts down from 10 while the button stays unclickable; the
		// pattern also accepts 9 in case a second has already passed.
		assertTrue(AppHost.lastSent(97).contains("<ID>97</ID><ITEM>3</ITEM>"));
		assertTrue(AppHost.runUntil(() -> refresh.getText().toString().matches("刷新\\((10|9)\\)")));
		assertFalse(area.findViewById(R.id.room_select_bottom_layout).isClickable());
		// Eleven seconds of looper time run out the whole countdown, after which the label and the
		// click come back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals("刷新", refresh.getText().toString());
		assertTrue(area.findViewById(R.id.room_select_bottom_layout).isClickable());
	}

	@Test
	public void punishedRoomsMoveTwoPlacesDownAndAnUnansweredRequestIsSentFourTimes() throws Exception {
		IndexUIActivity index = (IndexUIActivity) AppHost.startToIndex();
		shadowOf(index.areaGrid).performItemClick(0);
		Select_ALL_Rooms area = (Select_ALL_Rooms) AppHost.next(index);
		// 8002 was punished ten minutes ago
		ListView rooms = rooms(area, 3);
		assertEquals("8003", id(rooms, 1));
		assertEquals("8002", id(rooms, 2));

		// Offline, the refresh gets no answer, so its reply (command 98) is fed to
		// LiaoNetCmd.reply directly.
		ChatServer.setOnline(false);
		int sent = AppHost.sentCount(97);
		area.findViewById(R.id.room_select_bottom_layout).performClick();
		long now = System.currentTimeMillis() / 1000;
		// Each item's id is the first character of its text, and texts ending in p get a punish
		// time one minute ago; the blank text gives the nameless room.
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Room>");
		// a room without a name is left out, and the punished ones still move
		for (String room : new String[] { " ", "1", "2p", "3p", "4", "5" })
			xml.append("<Item id=\"").append(room.charAt(0)).append("\" state=\"(0/9)\" punishtime=\"")
					.append(room.endsWith("p") ? now - 60 : 0).append("\">").append(room).append("</Item>");
		// The room XML travels as escaped text inside the third ITEM, after the items 0 and 1.
		LiaoNetCmd.reply("<CMD><ID>98</ID><ITEM>0</ITEM><ITEM>1</ITEM><ITEM>"
				+ xml.append("</Room>").toString().replace("<", "&lt;") + "</ITEM></CMD>", null, 0);
		rooms = rooms(area, 5);
		StringBuilder order = new StringBuilder();
		for (int i = 0; i < 5; i++)
			order.append(id(rooms, i));
		// 14523 is what moving 3 two places down (1 2 4 5 3) and then 2 two places down (1 4 5 2
		// 3) gives.
		assertEquals("14523", order.toString());

		// the first request's 5 s timer passes while its list is in
		Thread.sleep(5500);
		// The earlier click left the button unclickable for its countdown, so it is made clickable
		// by hand to let a second 97 go out at once.
		area.findViewById(R.id.room_select_bottom_layout).setClickable(true);
		area.findViewById(R.id.room_select_bottom_layout).performClick();
		// resent every 5 s (real time); after the fourth the list gives way to the failure page
		Thread.sleep(19000);
		assertTrue(AppHost.runUntil(() -> area.getSupportFragmentManager().findFragmentById(R.id.room_list2) instanceof BlankFragment));
		// The five extra commands are the first refresh once and the second refresh four times.
		assertEquals(sent + 5, AppHost.sentCount(97));
	}
}
