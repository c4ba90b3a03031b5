/*
 * Dialog handler that closes the dialog and calls leaveRoom on Loading_Activity, without checking
 * which button was pressed.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;

final class RegisterCancelListener
        implements DialogInterface.OnClickListener
{
    final Loading_Activity activity;

    RegisterCancelListener(Loading_Activity activity)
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
