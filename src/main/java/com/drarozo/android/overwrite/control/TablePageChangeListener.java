/*
 * Reacts to page changes in the emoticon pager: it moves the focused dot to the selected page and
 * fills the table after the next one, so its images are ready before the user reaches it.
 */
package com.drarozo.android.overwrite.control;

import android.support.v4.view.ViewPager;
import android.widget.TableLayout;

import com.drarozo.android.R;

public final class TablePageChangeListener implements ViewPager.OnPageChangeListener {

	final EmoticonPagerAdapter owner;

	public TablePageChangeListener(EmoticonPagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		
		for (int i = 0; i < owner.dotViews.length; i++) {
			owner.dotViews[position].setBackgroundResource(R.drawable.page_focused);
			if (position != i) {
				owner.dotViews[i].setBackgroundResource(R.drawable.page_unfocused);
			}
		}
		
		// Fill the following page ahead of time
		int n=position+1;
		// Example: selecting page 1 gives n = 2, which fills layout3 as page 3. n = 1 is skipped
		// because populate already filled layout2, and nothing is added unless n is below
		// totalPage.
		if (n < owner.totalPage&&n!=1) {
			TableLayout tempLayout=null;
			switch (n) {
			case 2:
				tempLayout = owner.layout3;
				break;
			case 3:
				tempLayout = owner.layout4;
				break;
			case 4:
				tempLayout = owner.layout5;
				break;
			case 5:
				tempLayout = owner.layout6;
				break;
			default:
				break;
			}
			owner.addRows(n+1, owner.totalPage, tempLayout, owner.matrix);	
		}		
	}

	@Override
	public final void onPageScrollStateChanged(int state) {}

}
