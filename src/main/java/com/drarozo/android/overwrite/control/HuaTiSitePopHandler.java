/*
 * Main-thread handler for the room-picker popup that acts only on message 10021. On that message
 * it binds the popup's roomList to its list view, creating the adapter the first time and
 * refreshing it afterwards. It also fills the empty-text view with the selected room name.
 */
package com.drarozo.android.overwrite.control;

import android.os.Handler;
import android.os.Message;

import com.drarozo.android.R;

final class HuaTiSitePopHandler extends Handler {

    final Mrm_HuaTiSitePop popup;

    HuaTiSitePopHandler(final Mrm_HuaTiSitePop extend) {
        popup = extend;
    }

    @Override
    public final void handleMessage(final Message msg) {

        super.handleMessage(msg);
        switch(msg.what) {
            case 10021:
                // A null or empty roomList binds nothing, so the list view keeps whatever adapter
                // it had.
                if(popup.roomList != null && popup.roomList.size() > 0) {
                    if (popup.roomAdapter == null) {
                        popup.roomAdapter = new RoomListAdapter(popup);
                    } else {
                        popup.roomAdapter.notifyDataSetChanged();
                    }
                    String format = String.format(popup.context.getString(R.string.tips_falls_rooms), popup.selectedRoomName);
                    popup.emptyText.setText(format);
                    popup.roomListView.setAdapter(popup.roomAdapter);

                    // Each 10021 message installs a new item listener that reaches the popup
                    // through this handler.
                    popup.roomListView.setOnItemClickListener(new RoomItemClickListener(this));
                }
                break;
            default:
                break;
        }
    }
}
