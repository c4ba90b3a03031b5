/*
 * Caches recently visited chat rooms in a static map keyed by room id and syncs it with the SQLite
 * table recent_table through RecentDbHelper. Each RoomInfo2's seat count is reused as a save
 * state: 0 saved, 1 to insert, 2 to update. getInstance must be called before loadRecentRooms or
 * saveRecentRooms, since they dereference the map it creates. getRecentRoomList returns the cached
 * rooms newest first.
 */
package com.drarozo.android.cache;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarozo.android.db.RecentDbHelper;
import com.drarozo.android.project.po.RoomInfo2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

//最近聊天室
public final class RecentRoomStore
{
	/**
	 * One shared store. The helper, database and cursor fields are reused on each load or save.
	 */
	private static final RecentRoomStore instance = new RecentRoomStore();
	//最近的8个房间
	private static HashMap recentRooms = null;
	private RecentDbHelper dbHelper = null;
	private SQLiteDatabase database = null;
	private Cursor cursor = null;

	private RecentRoomStore() {
		super();
	}
	
	public static RecentRoomStore getInstance() {
		if(RecentRoomStore.recentRooms == null) {
			RecentRoomStore.recentRooms = new HashMap();
		}
		
		return instance;
	}
	
	public static HashMap getRecentRooms() {
		return RecentRoomStore.recentRooms;
	}
	
	/**
	 * 在数据库中读取最近的8个房间
	 */
	public final void loadRecentRooms(final Activity activity) {
		// Loads only into an empty map, so rooms added or changed since the last load are not
		// overwritten.
		if(RecentRoomStore.recentRooms.isEmpty()) {
			this.dbHelper = new RecentDbHelper(activity, (byte) 0);
			this.database = this.dbHelper.getReadableDatabase();
			// Ordering by date descending with limit "0,8" reads at most the eight newest rows.
			this.cursor = this.database.query("recent_table", new String[]{"fdid", "fdroom_name", "fdroom_id", "fdroom_date"}, null, null, null, null, "fdroom_date desc", "0,8");
			if(this.cursor.getCount() > 0) {
				// Loaded rooms start in state 0 because they already exist in the table. A
				// repeated room id in the table keeps only the last row read.
				Integer i1 = 0;
				
				while(this.cursor.moveToNext()) {
					final RoomInfo2 recentRoomInfo = new RoomInfo2();
					final String roomName = this.cursor.getString(1) == null ? "" : this.cursor.getString(1);
					final Integer roomId = this.cursor.getInt(2);
					final Long date = this.cursor.getLong(3);
					recentRoomInfo.setRoomName(roomName);
					recentRoomInfo.setRoomId(roomId);
					recentRoomInfo.setDate(date);
					//seat在此代表保存的状态
					recentRoomInfo.setSeatCount(i1);
					RecentRoomStore.recentRooms.put(roomId, recentRoomInfo);
				}
			}
			
			this.cursor.close();
			this.database.close();
			this.dbHelper.close();
		}
		else {
			return;
		}
	}
	
	/**
	 * 将最近的房间保存到数据库
	 */
	public final void saveRecentRooms(final Activity activity) {
		// With nothing cached, no database is opened.
		if(!RecentRoomStore.recentRooms.isEmpty()) {
			this.dbHelper = new RecentDbHelper(activity, (byte) 0);
			this.database = this.dbHelper.getWritableDatabase();
			
			if(this.database.isOpen()) {
				int i1;
				database.beginTransaction();
				i1 = 0;
				
				try {
					cursor = database.query("recent_table", new String[]{"fdid"}, null, null, null, null, null);
					final int rowCount = cursor.getCount();
					cursor.close();
					// Above 50 rows, the rows whose room ids rank 16th to 35th by date are
					// deleted. For example, 60 rows leave the 15 newest plus the 25 oldest.
					if(rowCount > 50) {
						database.execSQL("delete from recent_table where fdroom_id in (select fdroom_id from recent_table ORDER BY fdroom_date DESC LIMIT 15,20)");
					}
					
					final Iterator iterables = RecentRoomStore.recentRooms.keySet().iterator();
					final ArrayList savedRooms = new ArrayList();
					
					while(iterables.hasNext()) {
						final Integer roomId = (Integer)iterables.next();
						final RoomInfo2 recentRoomInfo = (RoomInfo2)RecentRoomStore.recentRooms.get(roomId);
						//seatCount代表保存的状态
						final int saveCase = recentRoomInfo.getSeatCount();
						final Integer roomId2 = recentRoomInfo.getRoomId();
						// A missing name is stored as the literal 数据未知.
						final String roomName = recentRoomInfo.getRoomName() == null ? "数据未知" : recentRoomInfo.getRoomName();
						final Long date = recentRoomInfo.getDate();
						
						// State 1 inserts a row, 2 updates only the date; 0 and other values are
						// skipped. Either way the room is marked saved (0) once the transaction succeeds.
						switch(saveCase) {
							//新建记录
							case 1:
								database.execSQL("insert into recent_table (fdroom_id,fdroom_name,fdroom_date) values (?,?,?)", new Object[]{roomId2, roomName, date});
								break;
							//更新记录
							case 2:
								database.execSQL("update recent_table set fdroom_date = ? where fdroom_id = ?", new Object[]{date, roomId2});
								break;
							default:
								break;
						}
						savedRooms.add(recentRoomInfo);
					}
					
					database.setTransactionSuccessful();
					// 已保存: 下次保存不再插入或更新
					for(int i2 = 0; i2 < savedRooms.size(); i2++) {
						((RoomInfo2)savedRooms.get(i2)).setSeatCount(0);
					}
				} catch(Exception ex) {
					// Any failure skips setTransactionSuccessful, so endTransaction rolls back
					// every change. The rooms keep their states for the next save.
					ex.printStackTrace();
				} finally {
					database.endTransaction();
					database.close();
				}
			}
		}
		else {
			return;
		}
	}
	
	// 根据最近聊天房的时间降序排序
	public final ArrayList getRecentRoomList() {
		final ArrayList recentRoomList = new ArrayList();
		if(RecentRoomStore.recentRooms == null || RecentRoomStore.recentRooms.isEmpty()) {
			return recentRoomList;
		}
		else {
			final Iterator iterables = RecentRoomStore.recentRooms.keySet().iterator();
			
			while(iterables.hasNext()) {
				final Integer roomId = (Integer)iterables.next();
				recentRoomList.add(RecentRoomStore.recentRooms.get(roomId));
			}
			
			// The returned list is a new copy; only the RoomInfo2 objects are shared with the
			// cache.
			Collections.sort(recentRoomList, new RecentTimeComparator(this));
			return recentRoomList;
		}
	}
}
