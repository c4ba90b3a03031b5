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
     * Logs each key and returns true, so the dialog consumes every key, including back, and is
     * never cancelled by a key press.
     */
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        Log.v("onJsPrompt", "keyCode==" + keyCode + "event=" + event);
        return true;
    }
}
