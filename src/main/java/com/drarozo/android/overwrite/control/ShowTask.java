/*
 * Attaches the shared toast view to the window and schedules its removal through the handler after
 * 4 or 6 seconds, depending on text length.
 */
package com.drarozo.android.overwrite.control;

final class ShowTask implements Runnable {
    final ToastTasks tasks;

    ShowTask(ToastTasks floatingTasks) {
        tasks = floatingTasks;
    }

    public final void run() {
        if (FloatingToast.toastView == null) {
            return;
        } else {
            // remove first
            ToastTasks.removeToast();
        }

        // then add
        try {
            // Detaching first lets a repeated show re-add the view instead of failing on a view
            // that is already added.
            FloatingToast.windowManager.addView(FloatingToast.toastView,
                    FloatingToast.layoutParams);
            // Text over 16 characters, such as 20, stays 6000 ms, else 4000; the handler removes
            // the view on any message, whatever its code.
            if (FloatingToast.toastView.getText().length() > 16) {
                tasks.toast.handler.sendEmptyMessageDelayed(
                        101, 6000);
            } else {
                tasks.toast.handler.sendEmptyMessageDelayed(
                        101, 4000);
            }
        } catch (Exception e) {
            try {
                // Cleans up after a failed add.
                FloatingToast.windowManager.removeView(FloatingToast.toastView);
            } catch (IllegalArgumentException notAttached) {
                // the view was never attached, so there is nothing to remove
            }
            e.printStackTrace();
        }
    }
}
