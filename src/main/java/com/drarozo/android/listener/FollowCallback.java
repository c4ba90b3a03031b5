/*
 * Extends the result hook with a notification that names a room, a user and a message.
 */
package com.drarozo.android.listener;

public interface FollowCallback extends BaseCallback{
	void onNotify(String roomId,String userId,String message);
}
