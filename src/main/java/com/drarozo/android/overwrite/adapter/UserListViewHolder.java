/*
 * Caches a user-list row's six views so UserListAdapter can rebind recycled rows without new
 * lookups.
 */
package com.drarozo.android.overwrite.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class UserListViewHolder {

	public ImageView avatar;
	public TextView nameText;
	public TextView idText;
	public TextView levelText;
	public ImageView videoIcon;
	public ImageView bonusIcon;
}
