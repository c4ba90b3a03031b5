/*
 * Pages the owner's prebuilt page views in a ViewPager, adding a view on instantiate and removing
 * it on destroy. Because the count is read once, pages added to the owner later are not shown. No
 * state is saved or restored.
 */
package com.drarozo.android.overwrite.control;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

final class ShowPagerAdapter extends PagerAdapter {
	/**
	 * Keeps the number of pages at construction time
	 */
	public ShowPagerAdapter(LiaoShowPageView root) {
		this.owner = root;
		this.count = root.pages.size();	
	}
	
	private int count;

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public final void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	@Override
	public final int getCount() {
		return count;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView((View) owner.pages.get(position), 0); 
		return owner.pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}
	
	final LiaoShowPageView owner;
}
