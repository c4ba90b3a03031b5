/*
 * Handles confirmed single taps on the VideoViewPager; double taps are left unconsumed.
 */
package com.drarozo.android.overwrite.control;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.drarozo.android.project.UIBuildActivity;

final class PagerTapListener implements GestureDetector.OnDoubleTapListener {
    final VideoViewPager pager;

    PagerTapListener(VideoViewPager videoViewPager) {
        pager = videoViewPager;
    }

    public final boolean onDoubleTap(MotionEvent event) {
        return false;
    }

    public final boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    public final boolean onSingleTapConfirmed(MotionEvent event) {
        // handleSingleTap runs only when more than 1000 ms have passed since pager.lastTime.
        if (System.currentTimeMillis() - pager.lastTime > 1000) {
            pager.handleSingleTap();
        }

        // With resetFlag 0 this sets roomMode to 1 and calls onShow only for viewMode 1 or 2.
        // false is returned in every case.
        if (pager.resetFlag == 0) {
            UIBuildActivity.roomMode = 1;
            if (UIBuildActivity.viewMode == 1) {
                pager.listener.onShow();
            } else if (UIBuildActivity.viewMode == 2) {
                pager.listener.onShow();
            }
        }
        return false;
    }

}
