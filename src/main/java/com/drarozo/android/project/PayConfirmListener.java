/*
 * Confirm handler that closes the dialog and sends a size-118 SlotTable request through
 * CommandSender with 1 as its first slot and a fixed string as its second.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;

import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;

final class PayConfirmListener
        implements DialogInterface.OnClickListener
{
    final Loading_Activity activity;

    PayConfirmListener(Loading_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        SlotTable sender = new SlotTable();
        sender.setSize(118);
        // This table has the same shape as PasswordConfirmListener's, which sends 0 and the typed
        // text instead.
        Object[] serverGMT = { Integer.valueOf(1), "<±>" };
        sender.setSlots(serverGMT);
        CommandSender.sendRequest(this.activity, 1, sender);
    }
}
