/*
 * Applies a remove-from-favorites result chosen by the action code. Action 0 rebuilds the room
 * list without the row at the activity's pageIndex, which RoomOptionClickListener recorded. It
 * then toasts the removed room name in red. Action 2003 shows dialog 5, and other codes do
 * nothing.
 */
package com.drarozo.android.project;

import android.text.Html;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.drarozo.android.overwrite.control.RoomListAdapter2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class RemoveRoomRunnable implements Runnable
{
	final
	IndexUIActivity activity;
	
	public RemoveRoomRunnable( IndexUIActivity activity, int action )
	{
		this.activity = activity;
		this.action = action;
	}
	
	@Override
	public final void run() {
		switch( action )
		{
			case 0:
			{
				if (this.activity.roomList != null)
				{
					List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

					RoomListAdapter2 listAdapter = null;
					ListAdapter adapter = this.activity.roomList.getAdapter();
					
					// Copies every row except the one at pageIndex; rows 0 to 4 with pageIndex 2
					// leave rows 0, 1, 3 and 4.
					for (int i = 0; i < adapter.getCount(); i++) {
						if (i == this.activity.pageIndex) {
							continue;
						}

						Map<String, Object> map = (Map<String, Object>) adapter.getItem(i);
						list.add(map);
					}

					// A new adapter replaces the old one. Each key in the string array is bound to
					// the view id at the same position in the int array.
					listAdapter = new RoomListAdapter2(this.activity, list,
							R.layout.room_list_item, new String[] {
									"manage_icon", "id",
									"state", "room_list_item_name" },
					// 与上面数组元素一一对应
							new int[] { R.id.manage_icon, R.id.room_list_item_id, R.id.room_list_item_manager,
									R.id.room_list_item_name });

					this.activity.roomList.setAdapter(listAdapter);
				}

				// The toast appears even when no list view exists.
				Toast.makeText(
                        this.activity,
						Html.fromHtml("<font color='red'>" + this.activity.lastRoomName + "</font>&nbsp;移除已成功"),
						Toast.LENGTH_SHORT).show();
				break;
			}
				case 2003:
				{
					this.activity.showDialog(5);
					break;
				}
						
			default:
			{
				break;
			}
		}
		
	} // end of run
	private int action;
} // end of RemoveRoomRunnable
