/*
 * Background task that copies the bundled icon.png asset into the drarozo folder on external
 * storage. It copies only when no file exists at that path, so repeated runs leave an existing
 * icon untouched.
 */
package com.drarozo.android.project;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class CopyIconTask extends AsyncTask {
    final Logo_Loading owner;

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    CopyIconTask(Logo_Loading loading, byte b) {
        this(loading);
    }

    private CopyIconTask(Logo_Loading loading) {
        owner = loading;
    }

    protected final Object doInBackground(Object... params) {
        String path = Environment.getExternalStorageDirectory() + File.separator + "drarozo"
                + File.separator;
        File iconFile = new File(path + "icon.png");
        if (!iconFile.exists()) {
            copyIconTo(iconFile.getPath());
        }

        return null;
    }

    /**
     * Copies the asset stream into the target file and reports an IOException by printing it
     * rather than throwing. The finally block closes whichever of the two streams was actually
     * opened.
     */
    private void copyIconTo(String path) {
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            is = owner.getAssets().open("icon.png");
            fos = new FileOutputStream(path);
            byte[] buffer = new byte[4096];
            int count = 0;
            // read may return fewer bytes than the buffer holds, so each pass writes only count
            // bytes, stopping when read returns -1.
            while (-1 != (count = is.read(buffer))) {
                fos.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }
}
