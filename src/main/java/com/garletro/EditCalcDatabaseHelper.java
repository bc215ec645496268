/*
 * Creates and upgrades the app's SQLite schema of four tables (recent files, select offsets,
 * network entries, searches) at schema version 4. Every statement uses IF NOT EXISTS, so running
 * one against a database that already has the table changes nothing.
 */
package com.garletro;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class EditCalcDatabaseHelper extends SQLiteOpenHelper {
	
    public EditCalcDatabaseHelper(Context context) {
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
        // Each step creates the table its version added, then later steps follow; from 1 all three
        // run, from 2 network and search run, from 3 only search runs; recent_files is created
        // only in onCreate.
        int version = 2;
        if(oldVersion < version) {
            db.execSQL("CREATE TABLE IF NOT EXISTS select_offsets (_id INTEGER PRIMARY KEY,path TEXT,offset INTEGER DEFAULT 0)");
        }
        else {
            // Without this, an old version of 2 or 3 would keep version at 2 and the network step
            // would run again, which IF NOT EXISTS makes harmless.
            version = oldVersion;
        }

        if(version < 3) {
            db.execSQL("CREATE TABLE IF NOT EXISTS network (_id INTEGER PRIMARY KEY,type INTEGER,account TEXT,address TEXT,extra TEXT,extra2 TEXT,extra3 TEXT,extra4 TEXT)");
            version = 3;
        }

        if(version < 4) {
            db.execSQL("CREATE TABLE IF NOT EXISTS search (_id INTEGER PRIMARY KEY,text TEXT,type INTEGER,date INTEGER)");
        }
    }
    
    
}
