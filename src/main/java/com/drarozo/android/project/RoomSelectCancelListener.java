/*
 * Cancel click handler that finishes the room selection activity.
 */
package com.drarozo.android.project;

import android.view.View;

final class RoomSelectCancelListener implements View.OnClickListener {
    final Select_ALL_Rooms owner;

    RoomSelectCancelListener(Select_ALL_Rooms rooms) {
        owner = rooms;
    }

    public final void onClick(View v) {
        owner.finish();
    }
}
