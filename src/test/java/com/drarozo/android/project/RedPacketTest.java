/*
 * Checks red packets in room 8001 end to end. In the first test, a packet sent by another member
 * fills the first slot and posts a chat notice, and the validate grid grabs a share that a later
 * grab can't repeat. In the second, the app's own send screen computes a total from its inputs and
 * sends the packet. Both tests enter through RoomChatMicTest's helpers and read the chat pane and
 * the tip window the same way.
 */
package com.drarozo.android.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.drarozo.android.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

	/**
	 * Text of the public chat pane, where the packet notices appear.
	 */
	private static String chat(UIBuildActivity room) {
		return RoomChatMicTest.text(room, R.id.notice_public);
	}

	@Test
	public void aMembersRedPacketFillsASlotAndTheValidateGridGrabsAShare() throws Exception {
		UIBuildActivity room = RoomChatMicTest.enter("10001", "123456", "8001");
		// Worked case: the 100 shows below as a single amount of 1.00 and the 2 as the share
		// count, so amounts travel in hundredths.
		ChatServer.sendRedPacket("10002", 10, 100, 2, "恭喜发财");
		assertTrue(AppHost.runUntil(() -> "1".equals(RoomChatMicTest.text(room, R.id.rp1_title))));
		assertEquals(View.VISIBLE, room.findViewById(R.id.red_packet_frame).getVisibility());
		assertEquals("小红(10002)", RoomChatMicTest.text(room, R.id.rp1_sender));
		assertTrue(AppHost.runUntil(() -> chat(room).contains("小红(10002)发送了一个普通红包,红包个数是2个,单个金额1.00聊币")));

		room.findViewById(R.id.control_red_packet_first_btn).performClick();
		Activity grid = AppHost.next(room);
		assertTrue(grid instanceof Mrm_Moneybag_ValidateActivity);
		// Walks the 5 by 6 grid through its cell_row_column ids and clicks only the cells whose
		// listener submits, leaving the rest untouched.
		for (int row = 1; row <= 5; row++)
			for (int column = 1; column <= 6; column++) {
				View cell = grid.findViewById(grid.getResources().getIdentifier("cell_" + row + "_" + column, "id", grid.getPackageName()));
				if (shadowOf(cell).getOnClickListener() instanceof ValidateSubmitListener)
					cell.performClick();
			}
		// The grab must have gone out with ID 3433 and first item 1.
		assertTrue(AppHost.lastSent(3433).contains("<ID>3433</ID><ITEM>1</ITEM>"));
		AppHost.back();
		assertTrue(AppHost.runUntil(() -> chat(room).contains("小明(10001)")));
		assertTrue(RoomChatMicTest.tip(room).contains("恭喜您抢到红包：1.00"));

		// one share each: a second grab is too late
		ChatServer.grabRedPacket("10002", "1");
		ChatServer.grabRedPacket("10005", "1");
		// The same grid walk as above, now for a packet whose shares were taken by the two grabs
		// just sent.
		room.findViewById(R.id.control_red_packet_first_btn).performClick();
		Activity again = AppHost.next(room);
		for (int row = 1; row <= 5; row++)
			for (int column = 1; column <= 6; column++) {
				View cell = again.findViewById(again.getResources().getIdentifier("cell_" + row + "_" + column, "id", again.getPackageName()));
				if (shadowOf(cell).getOnClickListener() instanceof ValidateSubmitListener)
					cell.performClick();
			}
		AppHost.back();
		assertTrue(RoomChatMicTest.tip(room).contains("红包已经被抢完了"));
	}

	@Test
	public void theAppsRedPacketIsPaidFromItsBalance() throws Exception {
		UIBuildActivity room = RoomChatMicTest.enter("10001", "123456", "8001");
		room.findViewById(R.id.gift_tab_redpacket).performClick();
		Mrm_Moneybag_Send_Activity send = (Mrm_Moneybag_Send_Activity) AppHost.next(room);
		send.typeGroup.check(R.id.rm_normal);
		((EditText) send.findViewById(R.id.count_send)).setText("3");
		// a point alone is no amount yet
		((EditText) send.findViewById(R.id.money_send)).setText(".");
		((EditText) send.findViewById(R.id.money_send)).setText("2");
		// 2 yuan each, 3 shares, and a fifth on top: 7.50 of the 10 yuan
		assertTrue(RoomChatMicTest.text(send, R.id.total_send).contains("7.50"));
		send.findViewById(R.id.sure_btn).performClick();
		// The typed 2 goes out as 200 and the 3 as the share count, in the same hundredths as the
		// received packet.
		assertTrue(AppHost.lastSent(3430).contains("<ID>3430</ID><ITEM>10</ITEM><ITEM>0</ITEM><ITEM></ITEM><ITEM>200</ITEM><ITEM>3</ITEM>"));
		AppHost.back();
		assertTrue(AppHost.runUntil(() -> chat(room).contains("小明(10001)发送了一个普通红包,红包个数是3个,单个金额2.00聊币")));
	}
}
