package com.drarozo.android.project;

import android.os.Environment;

import java.io.File;

final class UpdateDownloadRunnable implements Runnable {
    final UpdateVersionData data;

    private UpdateDownloadRunnable(UpdateVersionData data) {
        this.data = data;
    }

    UpdateDownloadRunnable(UpdateVersionData data, byte b) {
        this(data);
    }

    /**
     * Creates the drarozo folder on external storage if it is missing, then downloads. Any
     * exception is printed and leaves apkFile unchanged.
     */
    @Override
    public final void run() {
        try {
            File apkDir = new File(Environment.getExternalStorageDirectory() + File.separator + "drarozo");
            if (!apkDir.exists()) {
                apkDir.mkdirs();
            }
            data.apkFile = data.downloadApk(data.downloadUrl, data.progressBar);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
