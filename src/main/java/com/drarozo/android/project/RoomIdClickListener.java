/*
 * Opens the loading screen for the room id typed into the search box. The id is passed as the
 * roomId extra in a new task; empty input does nothing.
 */
package com.drarozo.android.project;

import android.content.Intent;
import android.view.View;

//房间号菜单项的单击事件监听器
final class RoomIdClickListener implements View.OnClickListener
{
	final
	IndexUIActivity activity;
	
	RoomIdClickListener( IndexUIActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String roomId = activity.searchInput.getText().toString();

		if (!"".equals(roomId)) {
			Intent intent = new Intent();
			intent.putExtra("roomId", roomId);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(activity, Loading_Activity.class);
			activity.startActivity(intent);
		}
	}
} // end of RoomIdClickListener
