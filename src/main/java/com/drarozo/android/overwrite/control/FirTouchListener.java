/*
 * Passes every touch event on the view to the given gesture detector, returning the detector's
 * result so the event counts as consumed only when the detector handles it.
 */
package com.drarozo.android.overwrite.control;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class FirTouchListener implements View.OnTouchListener {
    final TextViewExFir view;
    private GestureDetector gestureDetector;

    public FirTouchListener(TextViewExFir textView,
            GestureDetector gestureDetector) {
        view = textView;
        this.gestureDetector = gestureDetector;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

}
