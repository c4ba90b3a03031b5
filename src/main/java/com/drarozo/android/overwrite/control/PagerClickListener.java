/*
 * Turns clicks on the pager's left and right views into onLoadUrl calls carrying pager.leftTitle
 * or pager.rightTitle; clicks on views with any other id do nothing.
 */
package com.drarozo.android.overwrite.control;

import android.view.View;

import com.drarozo.android.R;

final class PagerClickListener implements View.OnClickListener {
    final VideoViewPager pager;

    private PagerClickListener(VideoViewPager videoViewPager) {
        pager = videoViewPager;
    }

    PagerClickListener(VideoViewPager videoViewPager, byte unused) {
        this(videoViewPager);
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                // The title string is passed as the url argument unchanged.
                pager.listener.onLoadUrl(pager.leftTitle);
                break;
            case R.id.right:
                pager.listener.onLoadUrl(pager.rightTitle);
                break;
        }
    }
}
