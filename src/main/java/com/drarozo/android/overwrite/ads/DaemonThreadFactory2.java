/*
 * Creates daemon threads, so an executor using them does not keep the JVM running at exit.
 */
package com.drarozo.android.overwrite.ads;

import java.util.concurrent.ThreadFactory;

final class DaemonThreadFactory2 implements ThreadFactory {
    private DaemonThreadFactory2() {
    }

    /**
     * The byte is ignored.
     */
    DaemonThreadFactory2(byte b) {
        this();
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        thread.setDaemon(true);
        return thread;
    }
}
