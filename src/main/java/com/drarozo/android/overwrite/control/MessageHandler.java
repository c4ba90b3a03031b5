/*
 * Handler behind FloatingToast: posted show and hide tasks run on it, and any message it receives
 * detaches the shared toast view when attached.
 */
package com.drarozo.android.overwrite.control;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final FloatingToast toast;

    MessageHandler(FloatingToast floatingToast) {
        toast = floatingToast;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (FloatingToast.toastView.getParent() != null) {
            FloatingToast.windowManager.removeView(FloatingToast.toastView);
        }
    }
}
