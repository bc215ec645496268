/*
 * Creates and upgrades the app's SQLite database of four tables: recent file paths with open
 * dates, per-path offsets, network entries and search entries. A new install gets every table from
 * onCreate. An existing database steps through onUpgrade instead. Every statement uses CREATE
 * TABLE IF NOT EXISTS, so running it on a table that already exists does nothing.
 */
package com.quanero;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class EditCalcDbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "editcalc.db";
	/**
	 * When this number is raised, SQLiteOpenHelper calls onUpgrade on an existing database and
	 * passes the stored number as oldVersion.
	 */
	private static final int DB_VERSION = 4;


	public EditCalcDbHelper(Context context) {
		super(context, DB_NAME, (SQLiteDatabase.CursorFactory) null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE IF NOT EXISTS recent_files (_id INTEGER PRIMARY KEY,path TEXT,date_opened INTEGER)");
		database.execSQL("CREATE TABLE IF NOT EXISTS select_offsets (_id INTEGER PRIMARY KEY,path TEXT,offset INTEGER DEFAULT 0)");
		database.execSQL("CREATE TABLE IF NOT EXISTS network (_id INTEGER PRIMARY KEY,type INTEGER,account TEXT,address TEXT,extra TEXT,extra2 TEXT,extra3 TEXT,extra4 TEXT)");
		database.execSQL("CREATE TABLE IF NOT EXISTS search (_id INTEGER PRIMARY KEY,text TEXT,type INTEGER,date INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// version records the steps already applied so that each later block runs in turn. For
		// example, oldVersion 1 runs all three blocks, while oldVersion 3 only creates search.
		int version = oldVersion;

		if(oldVersion < 2) {
			database.execSQL("CREATE TABLE IF NOT EXISTS select_offsets (_id INTEGER PRIMARY KEY,path TEXT,offset INTEGER DEFAULT 0)");
			version = 2;
		}

		if(version < 3) {
			database.execSQL("CREATE TABLE IF NOT EXISTS network (_id INTEGER PRIMARY KEY,type INTEGER,account TEXT,address TEXT,extra TEXT,extra2 TEXT,extra3 TEXT,extra4 TEXT)");
			version = 3;
		}

		if(version < 4) {
			database.execSQL("CREATE TABLE IF NOT EXISTS search (_id INTEGER PRIMARY KEY,text TEXT,type INTEGER,date INTEGER)");
		}

	}
}
