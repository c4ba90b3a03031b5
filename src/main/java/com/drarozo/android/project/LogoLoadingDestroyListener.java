/*
 * Dialog button handler that dismisses its dialog and then calls the owner's onDestroy directly
 * instead of finishing it.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;

final class LogoLoadingDestroyListener implements DialogInterface.OnClickListener {
    final Logo_Loading owner;

    LogoLoadingDestroyListener(Logo_Loading loading) {
        owner = loading;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.onDestroy();
    }
}
