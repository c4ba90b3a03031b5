/*
 * Scroll listener for the user list that ignores scroll positions and reacts only to state
 * changes. It reaches through the list view to that view's own scrollListener field to reset its
 * tick count.
 */
package com.drarozo.android.overwrite.control;

import android.widget.AbsListView;

final class UserListScrollListener implements AbsListView.OnScrollListener{

    final Mrm_UserListViewBase listView;

    UserListScrollListener(final Mrm_UserListViewBase extend) {

        listView = extend;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Resets tickCount to 0 only once scrolling stops; touch scrolls and flings leave it
        // unchanged.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
            && listView.scrollListener != null) {
            listView.scrollListener.tickCount = 0;
        }
    }
}
