/*
 * Binds room maps supplied through setItems to rows showing an icon, an id, a name and a state.
 * Flagged rooms get red text, and rows can also show an optional price badge and up to two gif
 * bitmaps. The constructor builds one Pop_rooms_price popup that all rows share, and each visible
 * price badge gets a PriceClickListener that toggles this popup with its row's price. The row at
 * selectedPosition gets a highlight background. Rows are recycled through a RoomPriceViewHolder
 * kept in the view tag, so each branch below sets every view's state explicitly instead of relying
 * on defaults.
 */
package com.drarozo.android.overwrite.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarozo.android.R;
import com.drarozo.android.overwrite.control.Pop_rooms_price;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RoomPriceAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	
	private List items = new ArrayList();
	private long lastUpdate = 0L;
	/**
	 * -1 matches no position, because positions start at 0, so no row is highlighted until
	 * setSelectedPosition is called.
	 */
	private int selectedPosition = -1;
	/**
	 * Both fields are overwritten on every getView call, so they hold the values of the most
	 * recently bound row, not of a selected or clicked row.
	 */
	String roomId;
	String roomName;
	/**
	 * One popup is shared by all rows; PriceClickListener reads this field directly, and the
	 * constructor sets it before any row can exist.
	 */
	Pop_rooms_price pricePopup;
	
	/**
	 * The new position takes effect only when rows are next bound, because this method does not
	 * call notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}
	
	@SuppressWarnings("unchecked")
	public void setItems(List items) {
		this.items = items;
	}

	@SuppressWarnings("unchecked")
	public RoomPriceAdapter(Context context) {
		super();
		this.context = context;
		
		inflater = LayoutInflater.from(context);
		// The popup's content view is inflated once, with no parent, and handed to the popup.
		View btnView = inflater.inflate(R.layout.room_control_price, null);
		pricePopup = new Pop_rooms_price(context, btnView);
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
		// The row position doubles as the item id.
		return po;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RoomPriceViewHolder holder = null;
		if (convertView==null){
			convertView=inflater.inflate(R.layout.activity_room_control_list_item, null);
			holder=new RoomPriceViewHolder(RoomPriceAdapter.this);
			holder.icon = (ImageView)convertView.findViewById(R.id.room_control_iv_icon);
			holder.idText = (TextView)convertView.findViewById(R.id.room_control_tv_id);
			holder.nameText = (TextView)convertView.findViewById(R.id.room_control_tv_name);
			holder.stateText = (TextView)convertView.findViewById(R.id.room_control_tv_state);
			holder.priceIcon = (ImageView)convertView.findViewById(R.id.room_control_iv_price);
			holder.gifIcon1 = (ImageView)convertView.findViewById(R.id.room_control_iv_gif_icon11);
			holder.gifIcon2 = (ImageView)convertView.findViewById(R.id.room_control_iv_gif_icon22);
			convertView.setTag(holder);
		} else {
			holder=(RoomPriceViewHolder)convertView.getTag();
		}
		
		if (holder!=null){
			// manage_icon must hold an Integer resource id, since it is cast and unboxed with no
			// null check.
			holder.icon.setImageResource((Integer) (((Map<String, Object>)items.get(position)).get("manage_icon")));
			// id and room_list_item_name are read with toString and no null check, so every item
			// must carry both; the same applies to state below.
			roomId = ((Map<String, Object>)this.items.get(position)).get("id").toString();
			holder.idText.setText(roomId);
			roomName = ((Map<String, Object>)this.items.get(position)).get("room_list_item_name").toString();
			holder.nameText.setText(roomName);
			holder.stateText.setText(((Map<String, Object>)items.get(position)).get("state").toString());
			
			// redname equal to 1 turns the name and state red; any other value or a missing key
			// sets them back to black, which recycled rows need.
			Object redobj = (((Map<String, Object>)items.get(position)).get("redname"));
			if (redobj != null){
				if ((Integer)redobj == 1){
					holder.nameText.setTextColor(Color.RED);
					holder.stateText.setTextColor(Color.RED);
				} else {
					holder.nameText.setTextColor(Color.BLACK);
					holder.stateText.setTextColor(Color.BLACK);
				}
			} else {
				holder.nameText.setTextColor(Color.BLACK);
				holder.stateText.setTextColor(Color.BLACK);
			}
			String price;
			// A badge appears only when carprice is present and its text is not "0". For example,
			// carprice 0 hides the badge, while carprice 50 shows the levelbitmap image and binds
			// a listener that carries "50".
			if (((Map<String, Object>)items.get(position)).get("carprice")!=null){
				price = (((Map<String, Object>)items.get(position)).get("carprice").toString());
				if (!"0".equals(price)){
					Object levelBitmap = (((Map<String, Object>)items.get(position)).get("levelbitmap"));
					holder.priceIcon.setVisibility(android.view.View.VISIBLE);
					holder.priceIcon.setImageBitmap((Bitmap) levelBitmap);
					holder.priceIcon.setEnabled(true);
					// A new listener is attached on each bind so that it carries this row's price,
					// not the price of the row the view last showed.
					holder.priceIcon.setOnClickListener(new PriceClickListener(this, price));
				} else {
					// Hiding the badge also disables it and sets a transparent drawable, so a
					// recycled row does not keep an earlier badge image.
					holder.priceIcon.setVisibility(android.view.View.GONE);
					holder.priceIcon.setEnabled(false);
					holder.priceIcon.setImageDrawable(context.getResources().getDrawable(android.R.color.transparent));
				}
			} else {
				holder.priceIcon.setVisibility(android.view.View.GONE);
				holder.priceIcon.setEnabled(false);
				holder.priceIcon.setImageDrawable(context.getResources().getDrawable(android.R.color.transparent));
			}
			
			// Each gif key holds a ready Bitmap, and a missing key hides its slot, so a row can
			// show none, one or both icons.
			Object gifObject = (((Map<String, Object>)items.get(position)).get("icon_1_imagegif"));
			if (gifObject!=null){
				holder.gifIcon1.setVisibility(android.view.View.VISIBLE);
				holder.gifIcon1.setImageBitmap((Bitmap) gifObject);
			} else {
				holder.gifIcon1.setVisibility(android.view.View.GONE);
			}
			gifObject = (((Map<String, Object>)items.get(position)).get("icon_2_imagegif"));
			if (gifObject!=null){
				holder.gifIcon2.setVisibility(android.view.View.VISIBLE);
				holder.gifIcon2.setImageBitmap((Bitmap) gifObject);
			} else {
				holder.gifIcon2.setVisibility(android.view.View.GONE);
			}
		}

		// highlight the selected row
		if (position==selectedPosition){
			convertView.setBackgroundColor(Color.parseColor("#D9E8F9"));
		} else {
			
			// The reset to transparent is required because a recycled view may have been the
			// highlighted row.
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		
		return convertView;
	}

}
