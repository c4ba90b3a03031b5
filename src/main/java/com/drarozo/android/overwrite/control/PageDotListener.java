/*
 * On each page change, lights the selected page's dot in the GiftPanel's dotViews and turns every
 * other dot off.
 */
package com.drarozo.android.overwrite.control;

import android.support.v4.view.ViewPager;

import com.drarozo.android.R;

final class PageDotListener implements ViewPager.OnPageChangeListener {
	final GiftPanel panel;

	PageDotListener(GiftPanel panel) {
		this.panel = panel;
	}

	public final void onPageScrollStateChanged(int arg0) {

	};

	public final void onPageScrolled(int arg0, float arg1, int arg2) {

	};

	/**
	 * The selected dot is set again on each pass; the page index must lie within dotViews.
	 */
	public final void onPageSelected(int arg0) {
		int i = 0;
		while (i < this.panel.dotViews.length) {
			this.panel.dotViews[arg0]
			    .setBackgroundResource(R.drawable.dot_on);

			if (arg0 != i) {
				this.panel.dotViews[i].setBackgroundResource(R.drawable.dot_off);
			}
			i++;
		}
	}
}
