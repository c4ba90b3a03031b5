/*
 * Dialog handler that closes the dialog and calls leaveRoom on Loading_Activity; the pressed
 * button index goes unused.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;

final class TimeoutOkListener
        implements DialogInterface.OnClickListener
{
    final Loading_Activity activity;

    TimeoutOkListener(Loading_Activity activity)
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
