/*
 * Shows an operations dialog for a long-pressed room row. The row's id and name are read, or left
 * empty when the row has no id. The dialog lists an enter item and, for logged-in users only, a
 * remove-from-favorites item. The chosen item goes to RoomOptionClickListener along with the id,
 * name and row position. Returning true consumes the long press.
 */
package com.drarozo.android.project;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.drarozo.android.cache.PrefsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//房间列表项长单击
final class RoomItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final
	IndexUIActivity activity;
	
	private RoomItemLongClickListener( IndexUIActivity activity )
	{
		this.activity = activity;
	}

	/**
	 * The byte argument is never read and only selects this constructor.
	 */
	RoomItemLongClickListener( IndexUIActivity activity, byte ignored )
	{
		this(activity);
	}

		@Override
		public final boolean onItemLongClick(AdapterView parent, View view,
				int position, long id) {
			Map<String, Object> item = (Map<String, Object>) ((ListView) parent)
					.getItemAtPosition(position);
			String roomId = "";
			String name = "";
			if (item.get("id") != null) {
				roomId = item.get("id").toString();
				// The name is read only when an id is present, and then it must exist as well.
				name = item.get("room_list_item_name").toString();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(
					RoomItemLongClickListener.this.activity);
			builder.setTitle("操作");

			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			// Item order matters: RoomOptionClickListener treats index 0 as enter and index 1 as
			// remove.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("longclick_item", "进入房间");
			list.add(map);
			// 已登录时才可以从收藏夹删除
			PrefsManager.getInstance();
			// Any non-zero login flag counts as logged in here; the returned PrefsManager instance
			// is not used.
			if (PrefsManager.getMyInfo().getIslogin() != 0)
			{
				map = new HashMap<String, Object>();
				map.put("longclick_item", "从收藏夹删除");
				list.add(map);
			}

			String[] from = { "longclick_item" };
			int[] to = { R.id.room_options };

			SimpleAdapter adapter = new SimpleAdapter(
					RoomItemLongClickListener.this.activity, list,
					R.layout.room_list_longclick_item, from, to);
			builder.setAdapter(adapter, new RoomOptionClickListener(
                    RoomItemLongClickListener.this.activity, roomId, name,
                    position));
			AlertDialog dialog = builder.create();
			dialog.show();

			return true;
		}// end of onItemLongClick
} // end of RoomItemLongClickListener
