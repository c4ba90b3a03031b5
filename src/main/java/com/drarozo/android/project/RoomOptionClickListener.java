/*
 * Acts on the choice from a room's long-press menu. Item 0 opens the loading screen with the room
 * id. Item 1 sends a request packet holding the room id and saves the room name and row position
 * on the activity. RemoveRoomRunnable later reads those to drop that row and name the room in its
 * toast.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;
import android.content.Intent;

import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;

//房间列表项长按菜单的单击事件监听器
final class RoomOptionClickListener implements DialogInterface.OnClickListener
{
	final
	IndexUIActivity activity;
	
	public RoomOptionClickListener( IndexUIActivity activity, String id, String name, int index )
	{
		this.activity = activity;
		this.roomId = id;
		this.roomName = name;
		this.position = index;
	}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			// which is the item index in the list built by RoomItemLongClickListener; any other
			// value does nothing.
			switch (which) {
			case 0:
				// 请求加入房间操作
				dialog.dismiss();

				Intent intent = new Intent();
				intent.putExtra("roomId", roomId);
				intent.setClass(RoomOptionClickListener.this.activity,
						Loading_Activity.class);
				RoomOptionClickListener.this.activity.startActivity(intent);

				break;

			case 1:
				// 从收藏夹移除房间
				dialog.dismiss();

				RoomOptionClickListener.this.activity.requestPacket = new SlotTable();
				RoomOptionClickListener.this.activity.requestPacket
						.setSize(93);
				RoomOptionClickListener.this.activity.requestPacket
						.setSlots(new Object[] { roomId });

				CommandSender.sendRequest(RoomOptionClickListener.this.activity, 1,
						RoomOptionClickListener.this.activity.requestPacket);

				// 临时存储移除的房间名称和其在表格中的索引位置
				RoomOptionClickListener.this.activity.lastRoomName = roomName;
				// pageIndex is the row RemoveRoomRunnable skips when it rebuilds the list.
				RoomOptionClickListener.this.activity.pageIndex = position;

				break;

			}
		}
		private String roomId;
		private String roomName;
		private int position;
} // end of RoomOptionClickListener
