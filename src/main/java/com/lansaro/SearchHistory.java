/*
 * Keeps search texts in the search table with a type column (0 for functions, 1 for expressions)
 * and a date in epoch seconds. saveSearch stores trimmed text, or only refreshes the date when the
 * same text and type already exist. getSearchHistory reads the newest rows from the last 30 days
 * and returns a Pair whose first element is the function array and whose second is the expression
 * array. Both methods do nothing on a null helper, and getSearchHistory returns null if the query
 * fails.
 */
package com.lansaro;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SearchHistory {
    public static Pair getSearchHistory(SQLiteOpenHelper databaseHelper) {
        if (databaseHelper == null) {
            return null;
        }

        try {
            // LinkedHashSet keeps the newest-first order of the query and drops repeated texts.
            final Set<String> functions = new LinkedHashSet<String>();
            final Set<String> expressions = new LinkedHashSet<String>();

            // only entries from the last 30 days
            final long needTime = System.currentTimeMillis() / 1000 - 30 * 24 * 60 * 60;

            // The cutoff is now minus 2,592,000 seconds. The limit of 50 applies before the rows
            // are split by type, so both arrays together hold at most 50 entries.
            final Cursor c = databaseHelper.getReadableDatabase().query("search", new String[]{"text", "type"}, "date>" + needTime, null, null, null, "date DESC", "50");
            if (c != null) {
                try {
                    while (c.moveToNext()) {
                        // A row that cannot be read is skipped and the rest are still returned.
                        try {
                            final String text = c.getString(0);

                            final int type = c.getInt(1);
                            // Only type 1 counts as an expression; every other value is treated as
                            // a function.
                            if (type == 1) {
                                expressions.add(text);
                            } else {
                                functions.add(text);
                            }
                        } catch (Throwable e) {
                        }
                    }
                } finally {
                    c.close();
                }
            }

            // Element order matters to callers: first the function array, then the expression
            // array.
            return new Pair(functions.toArray(new String[functions.size()]), expressions.toArray(new String[expressions.size()]));
        } catch (Throwable e) {
        }

        return null;
    }

    /**
     * Static synchronization stops two saves in this process from both finding no row and both
     * inserting the same text.
     */
    public synchronized static void saveSearch(SQLiteOpenHelper databaseHelper, final String text, boolean isFunction) {
        if (databaseHelper == null || text == null || text.trim().length() == 0) {
            return;
        }

        final String searchText = text.trim();
        // The numbering must match the type test in getSearchHistory: 0 for functions, 1 for
        // expressions.
        final int type = isFunction ? 0 : 1;

        // The same clause is reused in update, so every row with this text and type gets the new
        // date.
        final String where = "text=" + DatabaseUtils.sqlEscapeString(searchText) + " AND type=" + type;

        Cursor c;
        try {
            c = databaseHelper.getReadableDatabase().query("search", new String[]{"_id"}, where, null, null, null, null);
        } catch (Throwable e) {
            // If the query fails, the save is silently dropped.
            return;
        }

        try {
            final long time = System.currentTimeMillis() / 1000;
            // A null cursor is handled like an empty result and leads to an insert.
            if (c == null || c.getCount() <= 0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("text", searchText);
                contentValues.put("type", type);
                contentValues.put("date", time);

                databaseHelper.getWritableDatabase().insert("search", null, contentValues);
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put("date", time);

                databaseHelper.getWritableDatabase().update("search", contentValues, where, null);
            }
        } catch (Throwable e) {
            AppLog.logException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
