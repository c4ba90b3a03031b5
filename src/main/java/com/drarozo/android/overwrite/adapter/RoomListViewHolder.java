/*
 * Caches one room row's icon view and two text views, so that recycled rows skip findViewById.
 */
package com.drarozo.android.overwrite.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RoomListViewHolder {

	public ImageView iconView;
	public TextView nameView;
	public TextView roomNameView;
	final RoomListAdapter adapter;

	RoomListViewHolder(RoomListAdapter rl) {	
		adapter = rl;
	}
}
