/*
 * A single hook that UserAdapter calls after rebuilding its items and before it notifies the list
 * view.
 */
package com.drarozo.android.overwrite.adapter;

public interface UserListListener {
	void onRefresh();
}
