/*
 * Records search strings in the "search" table with a type (0 or 1) and a date in epoch seconds.
 * `saveSearch` inserts a new row for an unseen text and type, or refreshes the date of existing
 * ones. `getRecentSearches` reads back the newest entries from the last 30 days, split into two
 * arrays by type.
 */
package com.quanero;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SearchHistory {

    /**
     * Row limit for a single read, shared by both types rather than applied per type.
     */
    private static final int COUNT = 50;
    /**
     * Thirty days in seconds: 86400 × 30 = 2,592,000. It is compared against the seconds-based
     * date column.
     */
    private static final int MONTH = 86400 * 30;

    /**
     * Returns a Pair: first the type-0 texts, then the type-1 texts, each newest first. The
     * insertion-ordered sets drop repeated texts within a type. Returns null for a null helper or
     * on any failure.
     */
    public static Pair getRecentSearches(SQLiteOpenHelper helper) {
        if (helper == null) return null;
        Pair result;
        try {
            // text, type
            Set normalSet = new LinkedHashSet();
            Set typeOneSet = new LinkedHashSet();

            Cursor cursor = helper.getReadableDatabase().query("search", new String[]{"text", "type"}, "date>" + ((System.currentTimeMillis() / 1000L) - MONTH),
                    null, null, null, "date DESC", String.valueOf(COUNT));

            if (cursor != null) {
                // A row that fails to read is skipped without stopping the loop.
                while (cursor.moveToNext()) {
                    try {
                        String text = cursor.getString(0);
                        if (cursor.getInt(1) == 1) {
                            typeOneSet.add(text);
                        } else {
                            normalSet.add(text);
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
            result = new Pair(normalSet.toArray(new String[normalSet.size()]), typeOneSet.toArray(new String[typeOneSet.size()]));
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable e) {
            result = null;
        }
        return result;
    }

    /**
     * Synchronized on the class so that concurrent saves of the same text do not both insert. Text
     * is trimmed, and null or blank text is ignored. Passing `normal` as true stores type 0,
     * otherwise type 1.
     */
    public static synchronized void saveSearch(SQLiteOpenHelper helper, String text, boolean normal) {
        if (helper == null) return;
        if (text == null || text.trim().length() == 0) return;
        text = text.trim();

        int normalInt;
        String sqlWhere;
        Cursor cursor;
        try {
            normalInt = normal ? 0 : 1;
            // Matches on text and type together, so the same text can hold one row per type.
            sqlWhere = "text=" + DatabaseUtils.sqlEscapeString(text) + " AND type=" + normalInt;
            cursor = helper.getReadableDatabase().query("search", new String[]{"_id"}, sqlWhere,
                    null, null, null, null);
        } catch (Throwable e) {
            // If the lookup query fails, the save is dropped without logging.
            return;
        }

        try {
            long currentTimeSeconds = System.currentTimeMillis() / 1000L;
            // A null cursor or zero matches leads to an insert. Otherwise every row matching text
            // and type gets the current time.
            if (cursor == null || cursor.getCount() <= 0) {
                ContentValues values = new ContentValues();
                values.put("text", text);
                values.put("type", normalInt);
                values.put("date", currentTimeSeconds);
                helper.getWritableDatabase().insert("search", null, values);
            } else {
                ContentValues values = new ContentValues();
                values.put("date", currentTimeSeconds);
                helper.getWritableDatabase().update("search", values, sqlWhere, null);
            }
        } catch (Throwable e) {
            Logger.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
