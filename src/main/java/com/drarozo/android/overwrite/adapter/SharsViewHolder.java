/*
 * Holds a grid cell's id text view and image view for reuse across recycled cells.
 */
package com.drarozo.android.overwrite.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SharsViewHolder {

	public TextView idText;
	public ImageView imageView;
	final SharsAdapter adapter;

	SharsViewHolder(SharsAdapter sl) {
		adapter = sl;
	}
}
