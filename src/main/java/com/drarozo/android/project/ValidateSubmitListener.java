package com.drarozo.android.project;

import android.view.View;

import com.drarozo.android.project.po.CommandSender;

/**
 * Submit handler that fills the activity's shared helper table and sends it as a command, then
 * finishes the activity.
 */
final class ValidateSubmitListener implements View.OnClickListener {
    final Mrm_Moneybag_ValidateActivity owner;

    ValidateSubmitListener(Mrm_Moneybag_ValidateActivity activity) {
        owner = activity;
    }

    public final void onClick(View v) {
        // The shared helper is resized to 3433 and its slots are overwritten with the message, the
        // red packet code and an empty string.
        owner.helper.setSize(3433);
        owner.helper.setSlots(new Object[]{owner.message, owner.redPacketInfo.getCode(), ""});
        CommandSender.sendCommand(owner.helper);
        owner.finish();
    }
}
