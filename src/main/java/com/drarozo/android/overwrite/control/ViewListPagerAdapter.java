/*
 * Pager adapter over GiftPanel's pageViews list: the count, add and remove all read that list by
 * position, and each page view is its own key. No state is saved, and restored state is ignored.
 */
package com.drarozo.android.overwrite.control;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

final class ViewListPagerAdapter extends PagerAdapter {
	final GiftPanel panel;

	public ViewListPagerAdapter(GiftPanel panel) {
		this.panel = panel;
	}

	/**
	 * Removes whatever view the list holds at that position now, so the list must not change while
	 * its pages are shown.
	 */
	public final void destroyItem(ViewGroup container, int position,
	    Object object) {
		((ViewPager) container).removeView((View) this.panel.pageViews
		    .get(position));
	}

	public final void finishUpdate(ViewGroup arg0) {
		super.finishUpdate(arg0);
	}

	public final int getCount() {
		return this.panel.pageViews.size();
	}

	public final Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView((View) this.panel.pageViews.get(position),
		    0);
		return this.panel.pageViews.get(position);
	}

	public final boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	public final void restoreState(Parcelable state, ClassLoader loader) {
	};

	public final Parcelable saveState() {
		return null;
	}
}
