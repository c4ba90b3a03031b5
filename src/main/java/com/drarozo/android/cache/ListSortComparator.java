/*
 * Sorts user-list entries, each a Map of Integer fields, largest first. It uses one of three
 * two-key orderings, picked by the mode given at construction, and keeps no state between calls.
 */
package com.drarozo.android.cache;

import java.util.Comparator;
import java.util.Map;

final class ListSortComparator implements Comparator {
	final UserListManager owner;

	/**
	 * Mode 2 sorts by VIP level, then level2. Mode 3 sorts by car id, then VIP level. Any other
	 * value sorts by level2, then VIP level. Every key is compared larger-first.
	 */
	private final int mode;

	ListSortComparator(UserListManager manager, int mode) {
		this.owner = manager;
		this.mode = mode;
	}

	@Override
	public final int compare(Object left, Object right) {
		int result = 0;
		Map map1 = (Map) left;
		Map map2 = (Map) right;
		// Both maps must hold Integer values under these keys in every mode, because they are read
		// before the mode is checked; a missing key throws NullPointerException on unboxing.
		int leftLevel = ((Integer) map1.get("user_list_level2")).intValue();
		int rightLevel = ((Integer) map2.get("user_list_level2")).intValue();
		int leftVip = ((Integer) map1.get("user_list_vip_level")).intValue();
		int rightVip = ((Integer) map2.get("user_list_vip_level")).intValue();
		if (this.mode == 2){
			// Returning 1 when the left value is smaller puts larger values first: with left VIP 1
			// and right VIP 3 the result is 1, so the right entry sorts ahead.
			if (leftVip < rightVip) {
				result = 1;
			} else if(leftVip == rightVip){
				if (leftLevel < rightLevel){
					result = 1;
				} else if(leftLevel == rightLevel){
					result = 0;
				} else if(leftLevel > rightLevel){
					result = -1;
				}
			} else if(leftVip > rightVip){
				result = -1;
			}
		} else if (this.mode == 3){
			// Read only in mode 3, so only then must the maps carry this key.
			int leftCar = ((Integer) map1.get("carsshow_curr_id")).intValue();
			int rightCar = ((Integer) map2.get("carsshow_curr_id")).intValue();
			if (leftCar < rightCar){
				result = 1;
			} else if(leftCar == rightCar){
				if (leftVip < rightVip){
					result = 1;
				} else if(leftVip == rightVip){
					result = 0;
				} else if(leftVip > rightVip){
					result = -1;
				}
			} else if(leftCar > rightCar){
				result = -1;
			}
		} else {
			if (leftLevel < rightLevel){
				result = 1;
			} else if(leftLevel == rightLevel){
				if (leftVip < rightVip){
					result = 1;
				} else if(leftVip == rightVip){
					result = 0;
				} else if(leftVip > rightVip){
					result = -1;
				}
			} else if(leftLevel > rightLevel){
				result = -1;
			}
		}
		return result;
	}
}
