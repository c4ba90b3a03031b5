/*
 * Key listener for the JavaScript confirm dialog that logs each key code and event and returns
 * true, consuming every key so Back never reaches the dialog's cancel handling.
 */
package com.drarozo.android.overwrite.control;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

final class JsConfirmKeyListener implements DialogInterface.OnKeyListener {

    final WebChromeDialogClient client;

    JsConfirmKeyListener(final WebChromeDialogClient extend) {
        client = extend;
    }

    @Override
    public final boolean onKey(final DialogInterface arg0, final int arg1, final KeyEvent arg2) {

        Log.v("onJsConfirm", "keyCode==" + arg1 + "event=" + arg2);
        return true;
    }
}
