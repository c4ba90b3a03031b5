/*
 * Dialog button handler that sends the same size-52, slot-less request packet as
 * IndexGuestRestartListener and then opens Login_Activity.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;
import android.content.Intent;

import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;

final class IndexLoginRedirectListener implements DialogInterface.OnClickListener {
    final IndexUIActivity activity;

    IndexLoginRedirectListener(IndexUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.requestPacket = new SlotTable();
        activity.requestPacket.setSize(52);
        activity.requestPacket.setSlots(null);
        CommandSender.sendRequest(activity, 1, activity.requestPacket);
        // Unlike the guest path, nothing is delayed here, and the index screen is not finished
        // before the login screen starts.
        Intent intent = new Intent();
        intent.setClass(activity, Login_Activity.class);
        activity.startActivity(intent);
    }
}
