/*
 * Cancel handler for a Logo_Loading dialog that closes the dialog and then invokes the screen's
 * onDestroy method directly, whatever button was pressed.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;

final class InstallCancelClickListener
        implements DialogInterface.OnClickListener
{
    final Logo_Loading loading;

    InstallCancelClickListener(Logo_Loading loading)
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
