/*
 * Shows a text message in its own overlay window near the bottom of the screen, drawn above the
 * app without taking touches or focus. The window manager, layout params and text view are static,
 * so every instance shares one toast view, and setText needs a constructor to have run first. show
 * and hide post ShowTask and HideTask through this instance's handler, and ShowTask later sends
 * that handler a delayed message that detaches the view again.
 */
package com.drarozo.android.overwrite.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.drarozo.android.R;

public final class FloatingToast {
    static WindowManager windowManager;
    static LayoutParams layoutParams;
    static TextView toastView;

    /**
     * Runs the posted tasks and the delayed removal message; the no-argument Handler binds to the
     * constructing thread's Looper, so that thread needs one.
     */
    final Handler handler = new MessageHandler(this);
    private Context context;
    final ToastTasks tasks;

    public FloatingToast(Context c) {
        context = c;
        windowManager = (WindowManager) c
                .getSystemService(Context.WINDOW_SERVICE);
        // The view is built once, on the application context.
        if (toastView == null) {
            toastView = new TextView(c.getApplicationContext());
            toastView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            toastView.setPadding(20, 5, 20, 5);
            toastView.setTextSize(16);
            toastView.setTextColor(Color.WHITE);
            toastView.setBackgroundResource(R.drawable.toast);
        }

        // Params are rebuilt only while the view is detached, so an attached toast keeps the
        // params it was added with.
        if (toastView.getParent() == null) {
            layoutParams = new LayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            layoutParams.alpha = 1.0f;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.flags = LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | LayoutParams.FLAG_KEEP_SCREEN_ON
                    | LayoutParams.FLAG_NOT_TOUCHABLE
                    | LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            // verticalMargin is a fraction of screen height, so 0.15 lifts the toast 15% above the
            // bottom edge.
            layoutParams.verticalMargin = 0.15f;
            layoutParams.type = LayoutParams.TYPE_APPLICATION_SUB_PANEL;
            layoutParams.windowAnimations = 0;
        }
        tasks = new ToastTasks(this, (byte) 0);
    }

    /**
     * set the text content of toast view
     * 
     * @param text
     *            the text to fill toast view
     */
    public static void setText(CharSequence text) {
        toastView.setText(text);
    }

    /**
     * show the toast view
     */
    public final void show() {
        ToastTasks t = tasks;
        // The 100 ms delay leaves time in which hide can still cancel this show.
        t.toast.handler.postDelayed(t.showTask, 100);
    }

    /**
     * hide the toast view
     */
    public final void hide() {
        // hide toast view
        ToastTasks t = tasks;
        // Posted with no delay. A pending delayed show is cancelled first, so the toast does not
        // appear afterwards.
        t.toast.handler.removeCallbacks(t.showTask);
        t.toast.handler.post(t.hideTask);
    }
}
