/*
 * Caches a list row's title and thumbnail views so ImageListAdapter can skip findViewById on
 * recycled rows.
 */
package com.drarozo.android.overwrite.control;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	public TextView title;

	public ImageView thumbnail;

	final ImageListAdapter owner;
	
	ViewHolder(ImageListAdapter adapter) {
		this.owner = adapter;
	}

}
