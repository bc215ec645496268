/*
 * Keeps one integer offset per absolute file path in the "select_offsets" table. `getOffset` reads
 * the first matching row. `saveOffset` queries for an existing `_id`, then either inserts a new
 * row or updates that one. Only positive offsets are stored or returned, and -1 means "no offset".
 * Documents without a file are ignored by both methods.
 */
package com.quanero;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

// Stores per-file selection offsets in the database
public final class OffsetStore {
    private EditCalcDbHelper database;

    public OffsetStore(EditCalcDbHelper databaseHelper) {
        this.database = databaseHelper;
    }

    /**
     * Returns -1 for a null or file-less document, when no row matches, when the stored value is 0
     * or less, or when reading the row fails (the failure is logged). A failure to run the query
     * is rethrown as IllegalArgumentException.
     */
    public int getOffset(EditorDocument tabInfo) {
        if (tabInfo == null || !tabInfo.hasFile()) return -1;
        Cursor cursor;
        try {
            // The path is quoted with `sqlEscapeString` before being placed in the where clause.
            // Only the first matching row is read.
            cursor = database.getReadableDatabase().query("select_offsets", new String[]{"offset"},
                    "path=" + DatabaseUtils.sqlEscapeString(tabInfo.getAbsolutePath()),
                    null, null, null, null);
        } catch (Throwable e) {
            throw new IllegalArgumentException(e.toString());
        }
        try {
            if (cursor.moveToFirst()) {
                int offset = cursor.getInt(0);
                if (offset > 0) {
                    return offset;
                }
            }
            return -1;
        } catch (Throwable e) {
            Logger.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * An offset of 0 or less is ignored, not saved. Saving 0 after 120 therefore leaves 120
     * stored.
     */
    public void saveOffset(EditorDocument tabInfo, int offset) {
        if (tabInfo == null || offset <= 0 || !tabInfo.hasFile()) return;

        String absolutePath = tabInfo.getAbsolutePath();

        Cursor cursor;
        try {
            cursor = database.getReadableDatabase().query(
                    "select_offsets", new String[]{"_id"},
                    "path=" + DatabaseUtils.sqlEscapeString(absolutePath),
                    null, null, null, null);
        } catch (Throwable e) {
            throw new IllegalArgumentException(e.toString());
        }
        try {
            // With no row for the path, a new row holding the path and offset is inserted.
            // Otherwise only the first matching row is updated, by its `_id`.
            if (cursor.getCount() == 0) {
                ContentValues values = new ContentValues();
                values.put("path", absolutePath);
                values.put("offset", offset);
                database.getWritableDatabase().insert("select_offsets", "_id", values);
            } else {
                cursor.moveToFirst();
                long offsetId = cursor.getLong(0);
                ContentValues values = new ContentValues();
                values.put("offset", offset);
                database.getWritableDatabase().update("select_offsets", values, "_id=" + offsetId,
                        null);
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
