/*
 * Neutral-button handler for the JavaScript confirm dialog that cancels the pending JsResult, so
 * the page's confirm() call returns false whichever button index arrives.
 */
package com.drarozo.android.overwrite.control;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelButtonListener implements DialogInterface.OnClickListener{

    final WebChromeDialogClient client;

    private final JsResult result;

    JsConfirmCancelButtonListener(final WebChromeDialogClient extend,
                                  final JsResult res) {

        client = extend;
        result = res;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {

        result.cancel();
    }
}
