/*
 * Checks that RecentRoomStore's map of recent rooms round-trips through the recent_table SQLite
 * table. Saving writes one row for each room that is kept, a second save adds no rows, and loading
 * back into the cleared map fills the list newest date first.
 */
package com.drarozo.android.cache;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.DatabaseUtils;

import com.drarozo.android.db.RecentDbHelper;
import com.drarozo.android.project.po.RoomInfo2;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentRoomStoreTest {

	/**
	 * The state argument is stored as the seat count; as the assertions show, a room whose value
	 * is 0 is not saved, so room 8 never reaches the table.
	 */
	private static RoomInfo2 room(int id, String name, long date, int state) {
		RoomInfo2 room = new RoomInfo2();
		room.setRoomId(id);
		room.setRoomName(name);
		room.setDate(date);
		room.setSeatCount(state);
		return room;
	}

	@Test
	public void savedRoomsComeBackFromSqliteNewestFirst() {
		// A set-up Activity supplies the Context with which the store and RecentDbHelper open the
		// database.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RecentRoomStore store = RecentRoomStore.getInstance();
		RecentRoomStore.getRecentRooms().clear();
		RecentRoomStore.getRecentRooms().put(7, room(7, "七号房", 100L, 1));
		RecentRoomStore.getRecentRooms().put(9, room(9, "九号房", 300L, 1));
		RecentRoomStore.getRecentRooms().put(8, room(8, "未存", 200L, 0));
		store.saveRecentRooms(activity);
		// saved again, as leaving the index does twice: one row a room
		store.saveRecentRooms(activity);
		assertEquals(2, DatabaseUtils.queryNumEntries(new RecentDbHelper(activity, (byte) 0).getReadableDatabase(), "recent_table"));

		RecentRoomStore.getRecentRooms().clear();
		store.loadRecentRooms(activity);
		List rooms = store.getRecentRoomList();

		assertEquals(2, rooms.size());
		// Room 9's date of 300 is above room 7's 100, so room 9 comes first.
		assertEquals(Integer.valueOf(9), ((RoomInfo2) rooms.get(0)).getRoomId());
		assertEquals("七号房", ((RoomInfo2) rooms.get(1)).getRoomName());
	}
}
