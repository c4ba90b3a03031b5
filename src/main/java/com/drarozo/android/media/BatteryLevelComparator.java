/*
 * Sorts MobileInfo records by ascending battery level. As a side effect it tells
 * BatteryReportManager, through static fields, whether any compared pair differed and how many
 * pairs were equal.
 */
package com.drarozo.android.media;

import com.drarozo.android.project.po.MobileInfo;

import java.util.Comparator;

final class BatteryLevelComparator implements Comparator {
	final BatteryReportManager owner;

	BatteryLevelComparator(BatteryReportManager manager) {
		this.owner = manager;
	}

	@Override
	public final int compare(Object left, Object right) {
		MobileInfo leftInfo = (MobileInfo) left;
		MobileInfo rightInfo = (MobileInfo) right;
		int leftLevel = leftInfo.getLevel_Battery();
		int rightLevel = rightInfo.getLevel_Battery();
		int result = 0;
		if (leftLevel < rightLevel) {
			// Set for any unequal pair; the manager empties its list after the sort when it sees
			// this.
			BatteryReportManager.resetFlag = 1;
			result = -1;
		} else if (leftLevel == rightLevel) {
			// Counts equal comparisons; two equal entries take one comparison.
			int count = BatteryReportManager.equalCount;
			BatteryReportManager.equalCount = count + 1;
		} else if (leftLevel > rightLevel) {
			BatteryReportManager.resetFlag = 1;
			result = 1;
		}
		return result;
	}
}
