/*
 * Forwards mic pushes tagged "MICOPTION" to the room listener, ignoring any other tag. For most
 * codes the user named in the push first goes through UserListManager.onMicOrderEvent, then the
 * listener is called. Codes 421 and 532 only reach the listener. The listener is the static field
 * RoomCallbackDispatcher holds, so mic order is kept even before a room screen registers.
 */
package com.drarozo.android.callback;

import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.callback2.CommandSender;

import java.util.List;

/**
 * Mic pushes: the mic order in UserListManager changes first, then the room listener is told.
 */
public final class MicOptionCallbackDispatcher {

	public static void dispatchMicOption(String tag, RoomCallbackDispatcher session, int commandCode, List<String> data) {
		if (!"MICOPTION".equals(tag))
			return;
		UserListManager manager = UserListManager.getInstance();
		// Read once per push; if it is null the cache update below still happens and only the
		// listener call is skipped.
		CommandSender listener = RoomCallbackDispatcher.listener;
		switch (commandCode) {
		case 402: {
			// 递麦: 1 一麦 (排到麦序首位), 2 二麦
			int type = Integer.parseInt(data.get(2));
			manager.onMicOrderEvent(402, data.get(1), type, 0);
			if (listener != null)
				listener.sendPairWithType(data.get(0), data.get(1), type);
			break;
		}
		case 421:
			if (listener != null)
				listener.sendRoomStatus(Integer.parseInt(data.get(0)));
			break;
		case 422:
			manager.onMicOrderEvent(422, data.get(0), 0, 0);
			if (listener != null)
				listener.sendRemoveUser(data.get(0));
			break;
		case 430:
			// 一麦换人, "" 为无人; 只刷新麦序
			manager.onMicOrderEvent(430, data.get(0), 0, 0);
			if (listener != null)
				listener.sendCancel();
			break;
		case 442:
			manager.onMicOrderEvent(442, data.get(0), 0, 0);
			if (listener != null)
				listener.sendCancelUser(data.get(0));
			break;
		case 532:
			if (listener != null)
				listener.sendHeartbeat();
			break;
		case 322: {
			// 0 取消麦序, 1 提前一个麦序
			int type = Integer.parseInt(data.get(2));
			// Here the push's own type value (0 or 1), not 322, is handed to onMicOrderEvent as
			// the event code, with data.get(1) as the user.
			manager.onMicOrderEvent(type, data.get(1), 0, 0);
			if (listener != null)
				listener.sendRemovePairWithType(data.get(0), data.get(1), type);
			break;
		}
		default:
			break;
		}
	}
}
