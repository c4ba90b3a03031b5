/*
 * Key listener for the JavaScript alert dialog that logs each key code and event and returns true,
 * consuming every key so Back cannot close the dialog.
 */
package com.drarozo.android.overwrite.control;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

final class JsAlertKeyListener implements DialogInterface.OnKeyListener {

    final WebChromeDialogClient client;

    JsAlertKeyListener(final WebChromeDialogClient extend) {
        client = extend;
    }

    @Override
    public final boolean onKey(final DialogInterface arg0, final int arg1, final KeyEvent arg2) {

        Log.v("onJsAlert", "keyCode==" + arg1 + "event=" + arg2);
        return true;
    }
}
