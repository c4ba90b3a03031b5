/*
 * Positive-button handler for the JavaScript confirm dialog that confirms the pending JsResult, so
 * the page's confirm() call returns true.
 */
package com.drarozo.android.overwrite.control;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener implements DialogInterface.OnClickListener{

    final WebChromeDialogClient client;

    private final JsResult result;

    JsConfirmOkListener(final WebChromeDialogClient extend, final JsResult res) {
        client = extend;
        result = res;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {

        result.confirm();
    }
}
