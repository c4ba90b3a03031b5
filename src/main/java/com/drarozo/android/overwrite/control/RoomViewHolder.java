/*
 * Per-row cache of the room list's id and name text views, stored in the row's tag so recycled
 * rows skip view lookups.
 */
package com.drarozo.android.overwrite.control;

import android.widget.TextView;

final class RoomViewHolder {

    final RoomListAdapter adapter;

    public TextView roomIdView;
    public TextView roomNameView;

    RoomViewHolder(final RoomListAdapter extend) {
        adapter = extend;
    }
}
