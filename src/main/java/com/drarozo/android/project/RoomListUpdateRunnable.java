/*
 * Refreshes the lobby's room list from a server result. It first finds the list view in the
 * content group and clears its adapter. For action 0 it converts the rooms into row maps, binds
 * them with RoomListAdapter2 and installs the tap (type 3) and long-press listeners. For 2003 it
 * shows dialog 5, and any other code leaves the list empty.
 */
package com.drarozo.android.project;

import android.view.View;
import android.widget.ListView;

import com.drarozo.android.overwrite.control.RoomListAdapter2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class RoomListUpdateRunnable implements Runnable
{
	final
	IndexUIActivity activity;
	
	public RoomListUpdateRunnable( IndexUIActivity activity, int action, List list )
	{
		this.activity = activity;
		this.rooms = new ArrayList();
		this.action = action;
		this.rooms = list;
	}
	
	@Override
	public final void run()
	{
		View main = activity.contentFlipper.findViewById(R.id.content_group);
		// Looked up again on every run and stored on the activity, where RemoveRoomRunnable and
		// the tab listeners read it.
		activity.roomList = (ListView) main.findViewById(R.id.room_list);
		activity.roomList.setAdapter(null);
		
		switch (action) {
			// 房间列表请求，加载、更新屏幕房间列表
			case 0: {
				
				List<Map<String, Object>> list = IndexUIActivity.toRoomItemList(rooms);

				RoomListAdapter2 listAdapter = new RoomListAdapter2(
						this.activity, list, R.layout.room_list_item,
						new String[] { "manage_icon", "id",
								"state", "room_list_item_name" },
				// 与上面数组元素一一对应
						new int[] { R.id.manage_icon, R.id.room_list_item_id, R.id.room_list_item_manager,
								R.id.room_list_item_name });

				activity.roomList.setAdapter(listAdapter);
				activity.roomList
						.setOnItemClickListener(new RoomItemClickListener(activity, 3, ""));
				// 列表项的长单击事件监听
				activity.roomList
						.setOnItemLongClickListener(new RoomItemLongClickListener(
                                activity, (byte) 0));
				break;
			}

				case 2003:
				{
					this.activity.showDialog(5);
					break;
				}

			default: {
			}
		}
		
	} // end of run
	private int action;
	private List rooms;
} // end of RoomListUpdateRunnable
