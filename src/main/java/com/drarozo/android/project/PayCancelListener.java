/*
 * Dialog handler that dismisses the dialog and has Loading_Activity call leaveRoom, whatever
 * button was pressed.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;

final class PayCancelListener
        implements DialogInterface.OnClickListener
{
    final Loading_Activity activity;

    PayCancelListener(Loading_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        this.activity.leaveRoom();
    }
}
