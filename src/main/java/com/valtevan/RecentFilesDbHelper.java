/*
 * SQLite helper for edit.db at schema version 4, with four tables: recent files, per-path offsets,
 * network entries and search history. A new database gets every table from onCreate, and an older
 * one gets only the tables added after its version.
 */
package com.valtevan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class RecentFilesDbHelper extends SQLiteOpenHelper {
    private static final String CREATE_RECENT_FILES = "CREATE TABLE IF NOT EXISTS recent_files (_id INTEGER PRIMARY KEY," + "path TEXT,date_opened INTEGER)";
    private static final String CREATE_SELECT_OFFSETS = "CREATE TABLE IF NOT EXISTS select_offsets (_id INTEGER PRIMARY KEY," + "path TEXT,offset INTEGER DEFAULT 0)";
    private static final String CREATE_REMOTES = "CREATE TABLE IF NOT EXISTS network (_id INTEGER PRIMARY KEY," + "type INTEGER,account TEXT,address TEXT," + "extra TEXT,extra2 TEXT,extra3 TEXT,extra4 TEXT)";
    private static final String CREATE_SEARCH = "CREATE TABLE IF NOT EXISTS search (_id INTEGER PRIMARY KEY," + "text TEXT,type INTEGER,date INTEGER)";

    public RecentFilesDbHelper(Context context) {
        super(context, "edit.db", null, 4);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_RECENT_FILES);
        db.execSQL(CREATE_SELECT_OFFSETS);
        db.execSQL(CREATE_REMOTES);
        db.execSQL(CREATE_SEARCH);
    }

    /**
     * The steps run in sequence, so a version 1 database gets select_offsets, network and search,
     * while a version 3 one gets only search. IF NOT EXISTS leaves an existing table untouched. A
     * new table needs a version bump and another block here.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            db.execSQL(CREATE_SELECT_OFFSETS);
            oldVersion = 2;
        }

        if (oldVersion < 3) {
            db.execSQL(CREATE_REMOTES);
            oldVersion = 3;
        }

        if (oldVersion < 4) {
            db.execSQL(CREATE_SEARCH);
        }
    }
}
