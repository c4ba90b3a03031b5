/*
 * Extends the result hook with an action that names a room, a user and a gift id.
 */
package com.drarozo.android.listener;

public interface GiftCallback extends BaseCallback{
	void onAction(String roomId,String userId,String giftId);
}
