/*
 * Supplies the VideoViewPager's page views to the ViewPager, wrapping positions by the page count
 * fixed at construction. Pages are returned as their own keys, which isViewFromObject checks by
 * identity, and destroyItem recycles draw views chosen by pager.counter rather than by position.
 */
package com.drarozo.android.overwrite.control;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

final class PagerContentAdapter extends PagerAdapter {
    private int count;
    final VideoViewPager pager;

    public PagerContentAdapter(VideoViewPager videoViewPager) {
        pager = videoViewPager;
        count = pager.pages.size();
    }

    public final void destroyItem(ViewGroup container, int position,
            Object object) {
        // counter 0 recycles the second draw view, 1 the first and 2 both; other values recycle
        // nothing. The page view is not removed from the container.
        switch (pager.counter) {
            case 0:
                pager.secondDrawView.recycle();
                break;
            case 1:
                pager.firstDrawView.recycle();
                break;
            case 2:
                pager.firstDrawView.recycle();
                pager.secondDrawView.recycle();
                break;
        }
    }

    public final void finishUpdate(ViewGroup container) {

    }

    public final int getCount() {
        return count;
    }

    public final Object instantiateItem(ViewGroup container, int position) {
        // Position 4 with 3 pages adds page 1. An exception from addView, such as the view already
        // having a parent, is ignored and the page is still returned.
        try {
            ((ViewPager) container).addView(
                    (View) pager.pages.get(position % count),
                    0);
        } catch (Exception e) {
        }
        return pager.pages.get((position % count));
    }

    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public final void restoreState(Parcelable state, ClassLoader loader) {
    }

    public final Parcelable saveState() {
        return null;
    }
}
