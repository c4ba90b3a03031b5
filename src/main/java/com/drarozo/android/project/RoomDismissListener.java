/*
 * Dialog button handler that only dismisses its dialog, leaving the room selection screen as it
 * is.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;

final class RoomDismissListener implements DialogInterface.OnClickListener {
    final Select_ALL_Rooms owner;

    RoomDismissListener(Select_ALL_Rooms rooms) {
        this.owner = rooms;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
