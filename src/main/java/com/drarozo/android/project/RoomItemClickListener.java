/*
 * Handles taps on a room list row, which is a map of column values. With type 3 it opens the
 * loading screen with the row's id as roomId, skipping rows without an id. Any other type opens
 * the room detail screen with the titleKey value as title and the row id.
 */
package com.drarozo.android.project;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

//房间列表项单击事件监听器
final class RoomItemClickListener implements AdapterView.OnItemClickListener
{
	final
	IndexUIActivity activity;
	
	public RoomItemClickListener( IndexUIActivity activity, int type, String titleKey )
	{
		this.activity = activity;
		this.type = type;
		this.titleKey = titleKey;
	}

		@Override
		public final void onItemClick(AdapterView parent, View view, int position,
				long id) {
			Map<String, Object> item = (Map<String, Object>) parent
					.getItemAtPosition(position);
			Intent intent = new Intent();

			// 查看房间信息并加入房间操作
			if (type != 3) {
				intent.putExtra("title", item.get(titleKey).toString());
				intent.putExtra("id", item.get("id").toString());
				intent.setClass(activity, Select_ALL_Rooms.class);
				activity.startActivity(intent);

				// 请求加入房间操作
			} else if (type == 3) {
				if (item.get("id") != null) {
					intent.putExtra("roomId", item.get("id").toString());
					intent.setClass(activity, Loading_Activity.class);
					activity.startActivity(intent);
				}
			}
		}
		private int type;
		private String titleKey;
} // end of RoomItemClickListener
