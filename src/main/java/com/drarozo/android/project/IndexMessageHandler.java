/*
 * Handler that turns messages into dialogs on the index screen. A what value of 0 or 1 calls
 * showDialog with that same id, and any other value is ignored.
 */
package com.drarozo.android.project;

import android.os.Handler;
import android.os.Message;

final class IndexMessageHandler extends Handler {
    final IndexUIActivity activity;

    IndexMessageHandler(IndexUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            activity.showDialog(0);
            break;
        case 1:
            activity.showDialog(1);
            break;
        default:
            break;
        }
    }
}
