/*
 * Owns the recent_db.db SQLite file at version 1. It creates recent_table, rows of room name, user
 * count, room id and date, on first open, and does nothing on upgrade.
 */
package com.drarozo.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class RecentDbHelper extends SQLiteOpenHelper {
	private RecentDbHelper(Context context) {
		super(context, "recent_db.db", null, 1);
	}

	/**
	 * The byte argument is ignored; it only makes the public constructor's signature differ from
	 * the private one.
	 */
	public RecentDbHelper(Context context, byte marker) {
		this(context);
	}

	@Override
	public final synchronized void close() {
		super.close();
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper runs this only when the file is first created; AUTOINCREMENT keeps fdid
		// values increasing and never reused after deletes.
		String str = "CREATE TABLE recent_table( fdid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , fdroom_name TEXT(32) NULL, fdroom_usercount INTEGER NULL, fdroom_id INTEGER NULL, fdroom_date smallint NULL);";
		db.execSQL(str);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db,
			int oldVersion, int newVersion) {
	}
}
