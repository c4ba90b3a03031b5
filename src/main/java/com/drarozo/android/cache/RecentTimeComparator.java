/*
 * Orders RoomInfo2 objects by date, newest first: for dates 5 and 9, compare returns 1, so the
 * date-9 room comes first, and equal dates give 0.
 */
package com.drarozo.android.cache;

import com.drarozo.android.project.po.RoomInfo2;

import java.util.Comparator;

final class RecentTimeComparator implements Comparator
{
	final RecentRoomStore store;

	RecentTimeComparator(final RecentRoomStore store)
	{
		this.store = store;
	}
	
	@Override
	public final int compare(final Object obj1, final Object obj2)
	{
		int sortResult = 0;
		final RoomInfo2 recentRoomInfo1 = (RoomInfo2)obj1;
		final RoomInfo2 recentRoomInfo2 = (RoomInfo2)obj2;
		final long date1 = recentRoomInfo1.getDate();
		final long date2 = recentRoomInfo2.getDate();
		
		if(date1 < date2) {
			sortResult = 1;
		}
		else if(date1 != date2) {
			if(date1 > date2) {
				sortResult = -1;
			}
		}
			
		return sortResult;
	}
}
