/*
 * Runnable posted by FloatingToast.hide that detaches the shared toast view when attached.
 */
package com.drarozo.android.overwrite.control;

final class HideTask implements Runnable {
    final ToastTasks tasks;

    HideTask(ToastTasks floatingTasks) {
        tasks = floatingTasks;
    }

    public final void run() {
        ToastTasks.removeToast();
    }

}
