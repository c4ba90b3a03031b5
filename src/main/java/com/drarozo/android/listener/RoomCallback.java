/*
 * Extends the result hook with room-level events: close, a user joining, room details with counts,
 * owner, type and state, a single chat message, and a raw item list.
 */
package com.drarozo.android.listener;

import java.util.List;

public interface RoomCallback extends BaseCallback{
	void onClose();
	void onJoin(String roomId,String userId,String userName);
	void onRoomInfo(String roomId,String roomName,String title,int userCount,int maxCount,String ownerId,int type,int state);
	void onMessage(String fromId,String fromName,String toId,String toName,String content,String time);
	void onList(@SuppressWarnings("rawtypes") List items);
}
