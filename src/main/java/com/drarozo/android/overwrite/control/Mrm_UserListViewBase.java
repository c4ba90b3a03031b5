/*
 * A ListView that stores a RoomEntryNotifier and, on setScrollListener, installs a
 * UserListScrollListener built with this view as the list's scroll listener.
 */
package com.drarozo.android.overwrite.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.drarozo.android.overwrite.ads.RoomEntryNotifier;

public class Mrm_UserListViewBase extends ListView {
	RoomEntryNotifier scrollListener;

	public Mrm_UserListViewBase(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public Mrm_UserListViewBase(Context context) {
		super(context);
	}

	/**
	 * Calling this again replaces both the stored notifier and the installed scroll listener.
	 */
	public final void setScrollListener(RoomEntryNotifier listener) {
		this.scrollListener = listener;
		this.setOnScrollListener(new UserListScrollListener(this));
	}
}
