/*
 * Holds the show and hide runnables for one FloatingToast, both built at construction, plus the
 * shared removal step used by ShowTask and HideTask.
 */
package com.drarozo.android.overwrite.control;

final class ToastTasks {
    final FloatingToast toast;
    final Runnable showTask;
    final Runnable hideTask;

    private ToastTasks(FloatingToast floatingToast) {
        toast = floatingToast;
        showTask = new ShowTask(this);
        hideTask = new HideTask(this);
    }

    ToastTasks(FloatingToast floatingToast, byte unused) {
        this(floatingToast);
    }

    // remove the toast view from the window if it is attached
    public static void removeToast() {
        if (FloatingToast.toastView != null) {
            // Only an attached view is removed, because WindowManager rejects removeView for a
            // view it does not hold.
            if ((FloatingToast.toastView.getParent()) != null) {
                FloatingToast.windowManager
                        .removeView(FloatingToast.toastView);
            }
        }
    }
}
