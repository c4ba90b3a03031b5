/*
 * Dialog handler that dismisses the dialog and calls leaveRoom on Loading_Activity; the button
 * index is ignored.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;

final class RegisterPayListener
        implements DialogInterface.OnClickListener
{
    final Loading_Activity activity;

    RegisterPayListener(Loading_Activity activity)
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
