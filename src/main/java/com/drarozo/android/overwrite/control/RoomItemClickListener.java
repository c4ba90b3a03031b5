/*
 * Item-click handler for the room list. It reads the clicked row's map and stores its roomid and
 * roomname strings as the popup's selection. It then invalidates the adapter so every row is
 * redrawn and the new selection is highlighted.
 */
package com.drarozo.android.overwrite.control;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.HashMap;

final class RoomItemClickListener implements AdapterView.OnItemClickListener {

    final HuaTiSitePopHandler handler;

    RoomItemClickListener(final HuaTiSitePopHandler extend) {
        handler = extend;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ListView listView = (ListView) parent;
        @SuppressWarnings("unchecked")
        final HashMap<String, ?> map = (HashMap<String, ?>)
                                       listView.getItemAtPosition(position);

        // Both keys must hold Strings; a missing key yields null and the toString call throws.
        handler.popup.selectedRoomId = ((String) map.get("roomid")).toString();
        handler.popup.selectedRoomName = ((String) map.get("roomname")).toString();

        if(handler.popup.roomAdapter != null) {
            handler.popup.roomAdapter.notifyDataSetInvalidated();
        }
    }
}
