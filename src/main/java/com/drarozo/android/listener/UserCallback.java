/*
 * Extends the result hook with per-user events: list updates, play details carrying host, port,
 * stream id and token, selection and removal, block and mute toggles, and two start and stop
 * signals that take no arguments.
 */
package com.drarozo.android.listener;

import java.util.List;

public interface UserCallback extends BaseCallback{
	void onUpdate(String roomId,@SuppressWarnings("rawtypes") List users);
	void onPlay(int type, String userId, String userName, String host, String port,String streamId,String token,String extra);
	void onStop2();
	void onStart2();
	void onSelect(String userId);
	void onRemove(String userId);
	void onBlock(String userId);
	void onUnblock(String userId);
	void onMute(String userId);
	void onUnmute(String userId);
}
