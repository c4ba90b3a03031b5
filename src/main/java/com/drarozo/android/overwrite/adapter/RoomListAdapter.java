/*
 * Binds a caller-supplied list of room maps to list rows, showing each room's id, an icon chosen
 * by that id, and the room's topic name. getView inflates a row only when no recycled view is
 * offered and caches its views in a RoomListViewHolder stored as the row's tag. The list is held
 * by reference, so changes the caller makes to it appear the next time rows are bound.
 */
package com.drarozo.android.overwrite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarozo.android.R;
import com.drarozo.android.project.net.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RoomListAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The empty list is replaced in the constructor, and getCount dereferences whatever list was
	 * passed in, so that argument must not be null.
	 */
	private List items = new ArrayList();
	
	@SuppressWarnings("unchecked")
	public RoomListAdapter(Context context, List items) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, and BaseAdapter's default hasStableIds is false, so the list
		// view does not depend on these ids.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		RoomListViewHolder holder=null;
		if (convertView==null){
			// Inflating with no parent means the root layout params of the item layout are not
			// applied to the row.
			convertView=inflater.inflate(R.layout.activity_room_list_item, null);
			holder=new RoomListViewHolder(RoomListAdapter.this);
			holder.nameView = (TextView)convertView.findViewById(R.id.text_room_list_id_item);
			holder.iconView = (ImageView)convertView.findViewById(R.id.image_list_item);
			holder.roomNameView = (TextView)convertView.findViewById(R.id.text_room_list_name_item);
			convertView.setTag(holder);
		} else {
			holder=(RoomListViewHolder)convertView.getTag();
		}
		
		String roomId = null;
		// A missing id leaves roomId null, and the guard below then skips all binding, so a
		// recycled row keeps the text and icon it showed before.
		if (((Map<String, Object>)this.items.get(position)).get("id")==null){
			roomId = null;
		} else {
			roomId = ((Map<String, Object>)this.items.get(position)).get("id").toString();
		}
		if (holder!=null&&roomId!=null&&!"".equals(roomId)){
			holder.nameView.setText(roomId);
			
			// icon depends on the numeric room id
			switch (StringUtils.parseIntSafe(roomId)){
				// Only the numeric ids 10001 to 10006 get a dedicated icon; for example, "10003"
				// selects icon_default_yl, and any other value goes to default.
				case 10001:{
					holder.iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_default_wm));
					break;
				}
				case 10002:{
					holder.iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_default_cs));
					break;
				}
				case 10003:{
					holder.iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_default_yl));
					break;
				}
				case 10004:{
					holder.iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_default_tj));
					break;
				}
				case 10005:{
					holder.iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_default_qb));
					break;
				}
			case 10006:{
				holder.iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_default_pt));
				break;
			}
			default:{
				// The background must be cleared because a recycled row may still carry an earlier
				// room's icon.
				holder.iconView.setBackgroundDrawable(null);
				break;
			}
			
			}
			
			// Each map that has an id must also hold huati_room_name, because toString is called
			// on that value directly.
			holder.roomNameView.setText(((Map<String, Object>)this.items.get(position)).get("huati_room_name").toString());

		}
		
		return convertView;
	}
	
}
