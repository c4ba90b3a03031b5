/*
 * Dialog handler that dismisses the dialog and has Loading_Activity call leaveRoom, whichever
 * button was pressed.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;

final class RobotFullListener
        implements DialogInterface.OnClickListener
{
    final Loading_Activity activity;

    RobotFullListener(Loading_Activity activity)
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
