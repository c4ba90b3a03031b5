/*
 * Dialog button handler that closes its dialog and starts Login_Activity from the room selection
 * screen. It does not call finish on that screen, so the screen stays on the back stack.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;
import android.content.Intent;

final class RoomLoginRedirectListener implements DialogInterface.OnClickListener {
    final Select_ALL_Rooms owner;

    RoomLoginRedirectListener(Select_ALL_Rooms rooms) {
        owner = rooms;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(owner, Login_Activity.class);
        owner.startActivity(intent);
    }
}
