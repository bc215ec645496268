/*
 * Creates and migrates the SQLite schema of editcalc.db at schema version 4. onCreate builds all
 * four tables at once, and onUpgrade adds whichever of its three tables an older database lacks.
 */
package com.lansaro;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class EditCalcDatabaseHelper extends SQLiteOpenHelper {

	public EditCalcDatabaseHelper(final Context context) {
		super(context, "editcalc.db", null, 4);
	}

	@Override
	public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS recent_files (_id INTEGER PRIMARY KEY," + "path TEXT," + "date_opened INTEGER)");
		sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS select_offsets (_id INTEGER PRIMARY KEY," + "path TEXT," + "offset INTEGER DEFAULT 0)");
		sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS network (_id INTEGER PRIMARY KEY," + "type INTEGER," + "account TEXT," + "address TEXT," + "extra TEXT," + "extra2 TEXT," + "extra3 TEXT," + "extra4 TEXT)");
		sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS search (_id INTEGER PRIMARY KEY," + "text TEXT," + "type INTEGER," + "date INTEGER)");
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, int version, final int newVersion) {

		// Each step raises version so that the later checks still run. A version-1 database gets
		// select_offsets, network and search, and a version-3 one gets only search. IF NOT EXISTS
		// makes a repeated step harmless.
		if (version < 2) {
			version = 2;
			sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS select_offsets (_id INTEGER PRIMARY KEY," + "path TEXT," + "offset INTEGER DEFAULT 0)");
		}

		if (version < 3) {
			version = 3;
			sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS network (_id INTEGER PRIMARY KEY," + "type INTEGER," + "account TEXT," + "address TEXT," + "extra TEXT," + "extra2 TEXT," + "extra3 TEXT," + "extra4 TEXT)");
		}

		if (version < 4) {
			sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS search (_id INTEGER PRIMARY KEY," + "text TEXT," + "type INTEGER," + "date INTEGER)");
		}
	}
}
