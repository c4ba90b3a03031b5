package com.drarozo.android.overwrite.control;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

final class JsPromptKeyListener implements DialogInterface.OnKeyListener {
    final WebChromeDialogClient owner;

    JsPromptKeyListener(WebChromeDialogClient dialogClient) {
        owner = dialogClient;
    }

    /**
     * Logs each key and returns true only for back, so the dialog consumes back and is
     * never cancelled by a key press, while other keys reach the prompt's text field.
     */
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        Log.v("onJsPrompt", "keyCode==" + keyCode + "event=" + event);
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
