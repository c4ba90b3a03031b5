/*
 * Positive-button handler for the JavaScript prompt dialog that confirms the pending
 * JsPromptResult with the text of the dialog's EditText, which becomes the page's prompt() return
 * value.
 */
package com.drarozo.android.overwrite.control;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

final class JsPromptOkListener implements DialogInterface.OnClickListener{

    final WebChromeDialogClient client;

    private final JsPromptResult promptResult;
    private final EditText input;

    JsPromptOkListener(final WebChromeDialogClient extend,
                       final JsPromptResult res,
                       final EditText ed) {

        client = extend;
        promptResult = res;
        input = ed;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {

        // The text is read at click time, so edits made after the dialog opened are included; an
        // empty field confirms an empty string.
        promptResult.confirm(input.getText().toString());
    }
}
