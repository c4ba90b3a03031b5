/*
 * Feeds each touch event to pager.gestureDetector, so taps on this view reach the pager's gesture
 * handling; the detector's return value decides consumption.
 */
package com.drarozo.android.overwrite.control;

import android.view.MotionEvent;
import android.view.View;

final class PagerTouchListener implements View.OnTouchListener {
    final VideoViewPager pager;

    private PagerTouchListener(VideoViewPager videoViewPager) {
        pager = videoViewPager;
    }

    PagerTouchListener(VideoViewPager videoViewPager, byte unused) {
        this(videoViewPager);
    }

    public final boolean onTouch(View v, MotionEvent event) {
        return pager.gestureDetector.onTouchEvent(event);
    }
}
