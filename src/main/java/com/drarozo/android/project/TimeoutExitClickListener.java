/*
 * Dialog button handler that dismisses the dialog and calls onDestroy on the Logo_Loading screen
 * itself, whatever button was pressed.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;

final class TimeoutExitClickListener
        implements DialogInterface.OnClickListener
{
    final Logo_Loading loading;

    TimeoutExitClickListener(Logo_Loading loading)
    {
        this.loading = loading;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        this.loading.onDestroy();
    }
}
