/*
 * Handler for the update screen's download messages. A what value of 0 shows data.progress as a
 * percentage such as "42%", 1 installs data.apkFile, and other values are ignored.
 */
package com.drarozo.android.project;

import android.os.Handler;
import android.os.Message;

final class UpdateProgressHandler extends Handler {
    final UpdateVersionData data;

    UpdateProgressHandler(UpdateVersionData data) {
        this.data = data;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            data.statusText.setText(new StringBuilder(String.valueOf(data.progress)).append("%").toString());
            break;
        case 1:
            UpdateVersionData.installApk(data, data.apkFile);
            break;
        default:
            break;
        }
    }
}
