package com.drarozo.android.callback;

import com.drarozo.android.cache.UserListManager;

import java.util.List;

/**
 * Room user-list pushes, kept in UserListManager; the room screen shows them on its next list
 * refresh. 132: users joined (27-field records); 133: users left (ids); 170: [left ids, joined
 * records]. A list item may join several records or ids with "<±>".
 */
public final class CacheCallbackDispatcher {

	public static void dispatchCache(String tag, int commandCode, List<String> data) {
		if (!"CACHE".equals(tag))
			return;
		UserListManager manager = UserListManager.getInstance();
		switch (commandCode) {
		case 132:
			for (String record : data) {
				if (!"".equals(record.trim()))
					manager.addUserGroupFromString(record);
			}
			break;
		case 133:
			for (String userId : data) {
				manager.removeUserGroup(userId);
			}
			break;
		case 170:
			manager.refreshUsers(data.get(0), data.get(1));
			break;
		default:
			break;
		}
	}
}
