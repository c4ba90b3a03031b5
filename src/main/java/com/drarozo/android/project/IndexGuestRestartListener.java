/*
 * Dialog button handler that sends a request packet and then, half a second later, runs
 * GuestRestartRunnable to decide from the login flag how the index screen continues.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;

import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;

final class IndexGuestRestartListener implements DialogInterface.OnClickListener {
    final IndexUIActivity activity;

    IndexGuestRestartListener(IndexUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The packet is kept on activity.requestPacket, the same field IndexLoginRedirectListener
        // fills, with size 52 and no slots.
        activity.requestPacket = new SlotTable();
        activity.requestPacket.setSize(52);
        activity.requestPacket.setSlots(null);
        CommandSender.sendRequest(activity, 1, activity.requestPacket);
        activity.uiHandler.postDelayed(new GuestRestartRunnable(this), 500L);
    }
}
