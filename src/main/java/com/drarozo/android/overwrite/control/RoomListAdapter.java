/*
 * List adapter that renders the popup's roomList into a two-text row layout, using map entries
 * keyed roomid and roomname. Rows are recycled through a RoomViewHolder kept in the view tag. The
 * row whose roomid equals the popup's selectedRoomId gets a light blue background, and all other
 * rows are transparent. Each row's position doubles as its item id.
 */
package com.drarozo.android.overwrite.control;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarozo.android.R;

import java.util.HashMap;

final class RoomListAdapter extends BaseAdapter {

    final Mrm_HuaTiSitePop popup;

    RoomListAdapter(final Mrm_HuaTiSitePop extend) {
        popup = extend;
    }

    @Override
    public final int getCount() {
        return popup.roomList.size();
    }

    @Override
    public final Object getItem(final int position) {
        return popup.roomList.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        RoomViewHolder viewHolder = null;
        // Inflation and the view lookups happen only when no recycled row is offered; later calls
        // reuse the cached text views.
        if(convertView == null) {
            convertView = popup.inflater.inflate(R.layout.huaticity_room_item, null);
            viewHolder = new RoomViewHolder(this);
            viewHolder.roomIdView = (TextView) convertView.findViewById(R.id.falls_room_item_roomId);
            viewHolder.roomNameView = (TextView) convertView.findViewById(R.id.falls_room_item_roomName);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RoomViewHolder) convertView.getTag();
        }

        // roomId stays empty only when no holder is found; selectedRoomId must be non-null, since
        // equals is called on it.
        String roomId = "";

        if(viewHolder != null) {
            roomId = (String) ((HashMap) popup.roomList.get(position)).get("roomid");
            viewHolder.roomIdView.setText(roomId);
            viewHolder.roomNameView.setText((CharSequence) ((HashMap) popup.roomList.get(position)).get("roomname"));
        }

        // Both branches set a color because a recycled row may still carry the previous row's
        // highlight.
        if(popup.selectedRoomId.equals(roomId)) {
            convertView.setBackgroundColor(Color.parseColor("#7FB1EB"));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }
}
