/*
 * Keeps a paging view's indicator dots in step with the selected page: on each selection the
 * chosen dot gets the focused background and every other dot the unfocused one.
 */
package com.drarozo.android.overwrite.control;

import android.support.v4.view.ViewPager;

import com.drarozo.android.R;

/**
 * Highlights the indicator dot of the selected page
 */
final class DotIndicatorPageListener implements ViewPager.OnPageChangeListener{
	DotIndicatorPageListener(LiaoShowPageView owner) {
		this.owner = owner;
	}
	final LiaoShowPageView owner; 
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public final void onPageSelected(int position) {
		// The position must be a valid index into indicatorDots, which holds one dot per page.
		for (int i = 0; i < owner.indicatorDots.length; i++) {
			owner.indicatorDots[position].setBackgroundResource(R.drawable.page_focused);
			if (position != i) {
				owner.indicatorDots[i].setBackgroundResource(R.drawable.page_unfocused);
			}
		}		
	}

	@Override
	public final void onPageScrollStateChanged(int state) {}
				
}
