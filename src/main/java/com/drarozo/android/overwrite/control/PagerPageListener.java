/*
 * Reports page selections on the VideoViewPager to its listener, mapping the wrapped position to
 * page 0, 1 or 2 and storing it in pager.counter, which the adapter's destroyItem reads.
 */
package com.drarozo.android.overwrite.control;

import android.support.v4.view.ViewPager;

final class PagerPageListener implements ViewPager.OnPageChangeListener {

    final VideoViewPager pager;

    PagerPageListener(VideoViewPager videoViewPager) {
        pager = videoViewPager;
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    public final void onPageSelected(int position) {
        long currentTime = System.currentTimeMillis();

        // avoid continuous event fired
        if ((currentTime - pager.duration) > 500) {
            // Position 5 with 3 pages gives 2, the control page.
            pager.counter = (position % pager.pages.size());

            // call listener methods by page postion select
            switch (pager.counter) {
                // on first page selected
                case 0:
                    pager.listener.onSelect(pager.counter, pager.firstPage);
                    break;
                // on second page selected
                case 1:
                    pager.listener.onSelect(pager.counter, pager.secondPage);
                    break;
                // on third page selected
                case 2:
                    pager.listener.onSelect(pager.counter, pager.controlPage);
                    break;
            }
            pager.duration = currentTime;
        } else {
            pager.duration = currentTime;
        }
    }
}
