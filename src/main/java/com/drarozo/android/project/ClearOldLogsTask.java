/*
 * Makes sure the owner's log folder under external storage exists, creating it if absent. When the
 * folder holds more than 400 entries, it sorts them oldest first and deletes the first 200 that
 * are writable.
 */
package com.drarozo.android.project;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;

final class ClearOldLogsTask extends AsyncTask {
    final Logo_Loading owner;

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    ClearOldLogsTask(Logo_Loading loading, byte b) {
        this(loading);
    }

    private ClearOldLogsTask(Logo_Loading loading) {
        owner = loading;
    }

    protected final Object doInBackground(Object... params) {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator
                + "drarozo" + owner.showPath);
        if (!file.exists()) {
            file.mkdirs();
        } else {
            File[] files = file.listFiles();
            // Over 400 files: delete the 200 oldest.
            if (files.length > 400) {
                // Ascending last-modified order puts the oldest files at indexes 0 to 199. For
                // example, with 450 files up to 200 are removed and at least 250 remain; files
                // failing canWrite are kept.
                Arrays.sort(files, new FileModifiedComparator(owner, (byte) 0));
                for (int i = 0; i < 200; i++) {
                    if (files[i].canWrite()) {
                        files[i].delete();
                    }
                }
            }
        }

        return null;
    }

}
