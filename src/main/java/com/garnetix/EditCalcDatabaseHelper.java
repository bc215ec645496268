/*
 * Opens the app's SQLite file at schema version 4 with four tables: opened file paths with dates,
 * stored offsets per path, network entries, and search text with type and date. A fresh install
 * gets all four tables in onCreate. An older file gets only the tables its version lacked, through
 * onUpgrade. Every statement uses IF NOT EXISTS, so running it on a table that already exists does
 * nothing.
 */
package com.garnetix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class EditCalcDatabaseHelper extends SQLiteOpenHelper {

    public EditCalcDatabaseHelper(Context context) {
        // The version 4 here must match the last step in onUpgrade. Raising it without adding a
        // step there leaves older files without the new table.
        super(context, "editcalc.db", null, 4);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS recent_files (_id INTEGER PRIMARY KEY,path TEXT,date_opened INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS select_offsets (_id INTEGER PRIMARY KEY,path TEXT,offset INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS network (_id INTEGER PRIMARY KEY,type INTEGER,account TEXT,address TEXT,extra TEXT,extra2 TEXT,extra3 TEXT,extra4 TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS search (_id INTEGER PRIMARY KEY,text TEXT,type INTEGER,date INTEGER)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The steps run in ascending order and each one raises mVersion. A version-1 file
        // therefore gets all three tables, stepping 1 to 2 to 3 to 4, while a version-3 file gets
        // only search.
        int mVersion = oldVersion;
        if (mVersion < 2) {
            db.execSQL("CREATE TABLE IF NOT EXISTS select_offsets (_id INTEGER PRIMARY KEY,path TEXT,offset INTEGER DEFAULT 0)");
            mVersion = 2;
        }
        if (mVersion < 3) {
            db.execSQL("CREATE TABLE IF NOT EXISTS network (_id INTEGER PRIMARY KEY,type INTEGER,account TEXT,address TEXT,extra TEXT,extra2 TEXT,extra3 TEXT,extra4 TEXT)");
            mVersion = 3;
        }
        if (mVersion < 4) {
            db.execSQL("CREATE TABLE IF NOT EXISTS search (_id INTEGER PRIMARY KEY,text TEXT,type INTEGER,date INTEGER)");
        }
    }
}
