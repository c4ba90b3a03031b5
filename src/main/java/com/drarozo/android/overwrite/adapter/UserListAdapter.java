/*
 * Shows the user list for one room. UserListManager.onDataEvent fills the adapter's own list in
 * place, called with 5, the room id, the list and a mode. The constructor fills the list with mode
 * 1, and refresh(mode) clears and refills it, then notifies the list view. Each row shows an
 * avatar and a video icon from drawable ids in the item map, an HTML-rendered name, the id, a
 * level text and a bonus icon.
 */
package com.drarozo.android.overwrite.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarozo.android.R;
import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.project.po.RoomInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class UserListAdapter extends BaseListAdapter{
	
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * This list is handed to the manager to be filled in place and is never reassigned here, so
	 * the same object serves the adapter for its whole life.
	 */
	protected List items = new ArrayList();
	private String roomId;
	private RoomInfo roomInfo;
	private UserListManager manager = null;
	
	@SuppressWarnings("unchecked")
	public UserListAdapter(Context context, String roomId, RoomInfo roomInfo) {
		super();
		this.context = context;
		this.roomId = roomId;
		this.roomInfo = roomInfo;
		inflater = LayoutInflater.from(context);
		
		manager = UserListManager.getInstance();
		manager.onDataEvent(5, this.roomId, items, 1);
	}

	@SuppressWarnings("unchecked")
	public void refresh(int mode) {
		// The list is cleared first so the refill starts from empty; notifyDataSetChanged then
		// makes the list view rebind every row.
		items.clear();
		manager.onDataEvent(5, this.roomId, items, mode);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int po) {
		return this.items.get(po);
	}

	@Override
	public long getItemId(int po) {
		return po;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		UserListViewHolder holder = null;
		if (convertView==null){
			convertView=inflater.inflate(R.layout.activity_user_list_info_item, null);
			// This holder type keeps no reference back to the adapter, unlike the other holders in
			// this package.
			holder=new UserListViewHolder();
			holder.avatar = (ImageView)convertView.findViewById(R.id.image_user_list_info_avatar);
			holder.nameText = (TextView)convertView.findViewById(R.id.text_user_list_info_name);
			holder.idText = (TextView)convertView.findViewById(R.id.text_user_list_info_id);
			holder.levelText = (TextView)convertView.findViewById(R.id.text_user_list_info_level);
			holder.videoIcon = (ImageView)convertView.findViewById(R.id.image_user_list_info_video_icon);
			holder.bonusIcon = (ImageView)convertView.findViewById(R.id.image_user_list_info_bonus_icon);
			convertView.setTag(holder);
		} else {
			holder=(UserListViewHolder)convertView.getTag();
		}
		
		if (holder!=null){
			Object test = ((Map<String, Object>)this.items.get(position)).get("user_list_id");
			// A row without user_list_id is left unbound, so a recycled view keeps the previous
			// user's content.
			if (test != null){
				// These two values must have a toString that parses as an int, since both are used
				// below as drawable resource ids.
				int robot_type = Integer.valueOf(((Map<String, Object>)this.items.get(position)).get("audio_type_user_list").toString());
				int videoIconId = Integer.valueOf(((Map<String, Object>)this.items.get(position)).get("user_list_videoicon").toString());
				Object bonusIconId = ((Map<String, Object>)this.items.get(position)).get("user_list_bonus");
				holder.avatar.setImageDrawable(context.getResources().getDrawable(robot_type));
				holder.nameText.setText(Html.fromHtml((((Map<String, Object>)this.items.get(position)).get("user_list_name").toString())));
				holder.idText.setText(test.toString());
				// user_list_level2 and user_list_name are read through toString with no null
				// check, so each item with an id must carry both.
				holder.levelText.setText((((Map<String, Object>)this.items.get(position)).get("user_list_level2").toString()));
				holder.videoIcon.setImageDrawable(context.getResources().getDrawable(videoIconId));
				// the bonus icon is either a resource id or a ready bitmap
				if (bonusIconId instanceof Integer){
					holder.bonusIcon.setImageResource((Integer)bonusIconId);
				} else if (bonusIconId instanceof Bitmap){
					holder.bonusIcon.setImageBitmap((Bitmap)bonusIconId);
				}
			}
		}
		
		return convertView;
	}
}
