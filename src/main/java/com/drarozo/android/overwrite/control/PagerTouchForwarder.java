/*
 * Passes every touch on the view to the pager's shared gesture detector and reports the detector's
 * result as whether the touch was consumed.
 */
package com.drarozo.android.overwrite.control;

import android.view.MotionEvent;
import android.view.View;

final class PagerTouchForwarder implements View.OnTouchListener {
    final VideoViewPager pager;

    private PagerTouchForwarder(VideoViewPager videoViewPager) {
        pager = videoViewPager;
    }

    PagerTouchForwarder(VideoViewPager videoViewPager, byte unused) {
        this(videoViewPager);
    }

    public final boolean onTouch(View v, MotionEvent event) {
        return pager.gestureDetector.onTouchEvent(event);
    }

}
