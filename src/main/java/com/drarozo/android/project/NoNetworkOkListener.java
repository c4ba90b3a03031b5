package com.drarozo.android.project;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the dialog, then has Loading_Activity cancel its timer and
 * finish; the button index goes unused.
 */
final class NoNetworkOkListener
        implements DialogInterface.OnClickListener
{
    final Loading_Activity activity;

    NoNetworkOkListener(Loading_Activity activity)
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
