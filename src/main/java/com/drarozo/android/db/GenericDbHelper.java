/*
 * Opens a SQLite database whose file name the caller supplies, at schema version 1; it creates no
 * tables and ignores upgrades.
 */
package com.drarozo.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class GenericDbHelper extends SQLiteOpenHelper {
	private GenericDbHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	/**
	 * The byte argument is ignored; it only makes the public constructor's signature differ from
	 * the private one.
	 */
	public GenericDbHelper(Context context, String name, byte marker) {
		this(context, name);
	}

	@Override
	public final synchronized void close() {
		super.close();
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db,
			int oldVersion, int newVersion) {
	}
}
