/*
 * Caches a price row's seven views so that getView can rebind recycled rows without repeating
 * findViewById lookups.
 */
package com.drarozo.android.overwrite.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RoomPriceViewHolder {

	public ImageView icon;
	public TextView idText, nameText, stateText;
	public ImageView priceIcon;
	public ImageView gifIcon1,gifIcon2;
	final RoomPriceAdapter adapter;
	
	RoomPriceViewHolder(RoomPriceAdapter rl) {	
		adapter = rl;
	}
}
