/*
 * Chooses which owner dialog to show based on whether drarozo.apk already exists in the drarozo
 * folder on external storage. It shows dialog 10001 when the file exists and 10000 when it is
 * missing.
 */
package com.drarozo.android.project;

import android.os.Environment;

import java.io.File;

final class LogoDownloadDialogRunnable implements Runnable {
    final Logo_Loading owner;

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    LogoDownloadDialogRunnable(Logo_Loading loading, byte b) {
        this(loading);
    }

    private LogoDownloadDialogRunnable(Logo_Loading loading) {
        owner = loading;
    }

    public final void run() {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator
                + "drarozo", "drarozo.apk");
        if (file.exists()) {
            owner.showDialog(10001);
        } else {
            owner.showDialog(10000);
        }
    }
}
