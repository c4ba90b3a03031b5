/*
 * Marks the selected emoji page's dot focused and every other dot unfocused, using the dots array
 * held by the owning EmojiPagerAdapter; scrolling and scroll state changes are ignored.
 */
package com.drarozo.android.overwrite.control;

import android.support.v4.view.ViewPager;

import com.drarozo.android.R;

public final class IndicatorPageListener implements ViewPager.OnPageChangeListener {
	final EmojiPagerAdapter owner;

	public IndicatorPageListener(EmojiPagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public final void onPageSelected(int position) {
		// The position must index the dots array.
		for (int i = 0; i < owner.dots.length; i++) {
			owner.dots[position].setBackgroundResource(R.drawable.page_focused);
			if (position != i) {
				owner.dots[i].setBackgroundResource(R.drawable.page_unfocused);
			}
		}

	}

	@Override
	public final void onPageScrollStateChanged(int state) {}
}
