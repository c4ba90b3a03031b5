/*
 * Callback that receives the user_list_id string of a tapped or long-pressed row in the user list.
 */
package com.drarozo.android.project;

public interface UserSelectionListener {
    void onUserClick(String userId);

    void onUserLongClick(String userId);
}
