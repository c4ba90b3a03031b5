/*
 * Supplies list rows for the owner's icon64Items. Each item is a map whose id entry becomes the
 * label and whose imagebit bytes are decoded and scaled by the owner's scaleMatrix into the
 * thumbnail. Rows reuse recycled views through a ViewHolder stored as the view's tag.
 */
package com.drarozo.android.overwrite.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarozo.android.R;

import java.io.ByteArrayInputStream;
import java.util.Map;

/**
 * List adapter showing an id label and a scaled thumbnail for each item
 */
final class ImageListAdapter extends BaseAdapter {
	public ImageListAdapter(LiaoShowPageView owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	private byte[] imageBytes;
	private Bitmap imageBitmap;
	final LiaoShowPageView owner;
	private Context context;

	@Override
	public final int getCount() {
		return owner.icon64Items.size();
	}

	@Override
	public final Object getItem(int position) {
		// The modulo wraps a position past the end back onto the list.
		return owner.icon64Items.get(position % owner.icon64Items.size());
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {	
		ViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// child views cached in a ViewHolder tag.
		if (convertView == null) {
			convertView = owner.inflater.inflate(R.layout.list, null);
			holder = new ViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.thumbnail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (holder != null) {
			holder.title.setText(((Map) owner.icon64Items.get(position)).get("id").toString());
			
			imageBytes = (byte[]) ((Map) owner.icon64Items.get(position))
					.get("imagebit");
			// The bytes are decoded into a new bitmap on every call, even for a recycled row.
			imageBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(imageBytes));

			int w = imageBitmap.getWidth(); 
			int h = imageBitmap.getHeight(); 
			// The thumbnail is a copy of the whole bitmap transformed by the owner's scale matrix.
			Bitmap bitmap = Bitmap.createBitmap(imageBitmap, 0, 0, w, h, owner.scaleMatrix, false);

			holder.thumbnail.setImageBitmap(bitmap);
		}
		return convertView;
	}

}
