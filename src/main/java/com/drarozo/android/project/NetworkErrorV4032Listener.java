package com.drarozo.android.project;

import android.content.DialogInterface;

/**
 * Dialog button handler that dismisses the dialog and asks Loading_Activity to cancel its timer
 * and finish, whichever button was used.
 */
final class NetworkErrorV4032Listener
        implements DialogInterface.OnClickListener
{
    final Loading_Activity activity;

    NetworkErrorV4032Listener(Loading_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        this.activity.cancelTimerAndFinish();
    }
}
