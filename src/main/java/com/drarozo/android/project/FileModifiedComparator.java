/*
 * Orders File objects by last-modified time, oldest first, so a sorted listing starts with the
 * oldest entries.
 */
package com.drarozo.android.project;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator implements Comparator {
    final Logo_Loading owner;

    FileModifiedComparator(Logo_Loading loading, byte b) {
        this(loading);
    }

    private FileModifiedComparator(Logo_Loading loading) {
        owner = loading;
    }

    /**
     * Both arguments must be File instances or the casts throw ClassCastException. Times 100 and
     * 200 give -1, equal times give 0, and 200 against 100 gives 1.
     */
    public final int compare(Object arg1, Object arg2) {
        File file1 = (File) arg1;
        File file2 = (File) arg2;
        long lastModified1 = file1.lastModified();
        long lastModified2 = file2.lastModified();
        if (lastModified1 < lastModified2) {
            return -1;
        }
        if ((lastModified1 == lastModified2) || (lastModified1 <= lastModified2)) {
            return 0;
        }
        return 1;
    }

}
