/*
 * Requests the room list. It replaces the activity's shared request packet with one of size 95
 * holding the single value 10000, then sends it through CommandSender with mode 1.
 */
package com.drarozo.android.project;

import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;

final class RoomRequestRunnable implements Runnable
{
	final
	IndexUIActivity activity;
	
	RoomRequestRunnable( IndexUIActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		
		// 发送房间列表请求包
		activity.requestPacket = new SlotTable();
		activity.requestPacket
				.setSize(95);
		activity.requestPacket.setSlots(new Object[] { Integer.valueOf(10000) });

		CommandSender.sendRequest(activity, 1, activity.requestPacket);
	}
} // end of RoomRequestRunnable
