package com.drarozo.android.overwrite.control;

import android.view.View;

/**
 * Events from VideoViewPager: view clicks, URL loads from the side titles, single-tap show and
 * page selection.
 */
public interface PagerCallback {
    /**
     * handle click event
     * 
     * @param view
     *            the clicked view
     */
    void onClickView(View view);

    /**
     * load the given url
     */
    void onLoadUrl(String url);

    /**
     * on single tap show event
     */
    void onShow();

    /**
     * on swipe pager to the defined page
     * 
     * @param index
     *            the index of the target page
     * @param view
     *            the instance of the target page
     */
    void onSelect(int index, View view);
}
