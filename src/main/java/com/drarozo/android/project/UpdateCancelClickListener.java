/*
 * Dialog button handler that dismisses the dialog and finishes Logo_Loading through finish,
 * whichever button was pressed.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;

final class UpdateCancelClickListener
        implements DialogInterface.OnClickListener
{
    final Logo_Loading loading;

    UpdateCancelClickListener(Logo_Loading loading)
    {
        this.loading = loading;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        this.loading.finish();
    }
}
