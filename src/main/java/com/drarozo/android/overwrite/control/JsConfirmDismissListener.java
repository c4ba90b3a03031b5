/*
 * Cancel listener for the JavaScript confirm dialog: when the dialog is cancelled rather than
 * answered by a button, it cancels the pending JsResult so the page is released.
 */
package com.drarozo.android.overwrite.control;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmDismissListener implements DialogInterface.OnCancelListener{

    final WebChromeDialogClient client;

    private final JsResult result;

    JsConfirmDismissListener(final WebChromeDialogClient extend,
                             final JsResult res) {

        client = extend;
        result = res;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {

        result.cancel();
    }
}
