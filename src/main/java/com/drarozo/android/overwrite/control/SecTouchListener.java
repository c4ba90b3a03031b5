/*
 * Tracks whether the user has scrolled away from the bottom of the text view, setting view.counter
 * for SecAutoScrollWatcher, and passes every event on to the gesture detector.
 */
package com.drarozo.android.overwrite.control;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class SecTouchListener implements View.OnTouchListener {
    final TextViewExSec view;
    private GestureDetector gestureDetector;

    public SecTouchListener(TextViewExSec textView,
            GestureDetector gestureDetector) {
        view = textView;
        this.gestureDetector = gestureDetector;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.counter = 1; // do not scroll to bottom
                break;
            case MotionEvent.ACTION_UP:
                int viewHeight = view.getMeasuredHeight();
                int fullHeight = view.getLayout()
                        .getHeight();
                // Distance left below the visible area: content 1000, view 600 and scrollY 350
                // give 50, within 80 px, so counter becomes 0 and auto-scroll resumes. Moves and
                // other actions leave counter unchanged.
                int currentHeight = (fullHeight - viewHeight)
                        - view.getScrollY();
                if (currentHeight > 80) {
                    // scrolling not finished yet
                    view.counter = 1;
                } else {
                    // reach the very bottom
                    view.counter = 0;
                }
        }

        return gestureDetector.onTouchEvent(event);
    }
}
