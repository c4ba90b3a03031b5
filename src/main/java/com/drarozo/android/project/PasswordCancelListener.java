/*
 * Dialog handler that dismisses the dialog and calls leaveRoom on Loading_Activity; the pressed
 * button is not checked.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;

final class PasswordCancelListener
        implements DialogInterface.OnClickListener
{
    final Loading_Activity activity;

    PasswordCancelListener(Loading_Activity activity)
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
