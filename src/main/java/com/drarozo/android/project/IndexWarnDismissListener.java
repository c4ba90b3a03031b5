/*
 * Dialog button handler for the index screen that only dismisses its dialog; the activity
 * reference is stored but not used.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;

final class IndexWarnDismissListener implements DialogInterface.OnClickListener {
    final IndexUIActivity activity;

    IndexWarnDismissListener(IndexUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
