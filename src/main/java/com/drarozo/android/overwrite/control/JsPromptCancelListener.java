/*
 * Neutral-button handler for the JavaScript prompt dialog that cancels the pending JsPromptResult,
 * so the page's prompt() call returns null instead of any typed text.
 */
package com.drarozo.android.overwrite.control;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class JsPromptCancelListener implements DialogInterface.OnClickListener{

    final WebChromeDialogClient client;

    private final JsPromptResult promptResult;

    JsPromptCancelListener(final WebChromeDialogClient extend,
                       final JsPromptResult promptResult) {

        client = extend;
        this.promptResult = promptResult;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {

        promptResult.cancel();
    }
}
