/*
 * Dialog button handler that dismisses the dialog first and then passes the owning activity to
 * IndexUIActivity.exitApplication.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;

final class IndexExitDialogListener implements DialogInterface.OnClickListener {
    final IndexUIActivity activity;

    IndexExitDialogListener(IndexUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        IndexUIActivity.exitApplication(activity);
    }
}
