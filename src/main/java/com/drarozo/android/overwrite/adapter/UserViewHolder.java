/*
 * Caches a mic-order row's icon, two text views and three action controls for UserAdapter's
 * recycled rows.
 */
package com.drarozo.android.overwrite.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class UserViewHolder {

	public ImageView  icon;
	public TextView   idText, nameText;
	public TextView   kickButton, muteButton, banButton;
	
	final UserAdapter adapter;
	
	UserViewHolder(UserAdapter sl) {
		adapter = sl;
	}
}
