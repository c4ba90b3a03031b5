/*
 * Backs a grid of three fixed entries that the constructor builds once, each a map that pairs a
 * numeric id with a drawable. getView shows each entry's id as text and its drawable as the image,
 * and reuses cells through a SharsViewHolder kept in the view tag. Nothing here adds or removes
 * entries after construction, so getCount is 3.
 */
package com.drarozo.android.overwrite.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarozo.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SharsAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	
	private List items = new ArrayList();
	
	@SuppressWarnings("unchecked")
	public SharsAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		// Each entry is a raw map under the keys shars_id, holding an Integer, and shars_image,
		// holding a Drawable; getView reads both keys without null checks.
		Map temp = new HashMap();
		temp.put("shars_id", 2020);
		temp.put("shars_image", this.context.getResources().getDrawable(R.drawable.actions_share_lzj_gift));
		items.add(temp);
	
		temp = new HashMap();
		temp.put("shars_id", 2022);
		temp.put("shars_image", this.context.getResources().getDrawable(R.drawable.actions_share_0));
		items.add(temp);
	
		temp = new HashMap();
		temp.put("shars_id", 2024);
		temp.put("shars_image", this.context.getResources().getDrawable(R.drawable.actions_share_ds_gift));
		items.add(temp);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int po) {
		return items.get(po);
	}

	@Override
	public long getItemId(int po) {
		return po;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SharsViewHolder holder = null;
		if (convertView==null){
			// Inflating with no parent means the root layout params of the grid item layout are
			// not applied.
			convertView=inflater.inflate(R.layout.activity_share_grid_item, null);
			holder=new SharsViewHolder(SharsAdapter.this);
			holder.idText = (TextView)convertView.findViewById(R.id.text_shars_grid_id);
			holder.imageView = (ImageView)convertView.findViewById(R.id.image_shars_grid);
			convertView.setTag(holder);
		} else {
			holder=(SharsViewHolder)convertView.getTag();
		}
		
		if (holder!=null){
			// The id is shown through toString; for example, the entry built with 2022 displays
			// the text "2022".
			holder.idText.setText(((Map<String, Object>)items.get(position)).get("shars_id").toString());
			// Entries are built only once, so each bind sets the same Drawable object that the map
			// holds for that position.
			holder.imageView.setImageDrawable((Drawable) (((Map<String, Object>)items.get(position)).get("shars_image")));
		}
		
		return convertView;
	}	
}
