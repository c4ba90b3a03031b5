/*
 * Dialog handler that dismisses the dialog and finishes Loading_Activity directly through finish,
 * not cancelTimerAndFinish.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;

final class SeatLimitListener
        implements DialogInterface.OnClickListener
{
    final Loading_Activity activity;

    SeatLimitListener(Loading_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        this.activity.finish();
    }
}
