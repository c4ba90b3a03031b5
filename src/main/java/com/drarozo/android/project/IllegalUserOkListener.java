/*
 * Dialog button handler that dismisses the dialog, then has Loading_Activity cancel its timer and
 * finish; the pressed button index is not checked.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;

final class IllegalUserOkListener
        implements DialogInterface.OnClickListener
{
    final Loading_Activity activity;

    IllegalUserOkListener(Loading_Activity activity)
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
