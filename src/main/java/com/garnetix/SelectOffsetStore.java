/*
 * Keeps one saved cursor offset per file path in the select_offsets table. saveOffset looks up the
 * row for a path and inserts one when none exists; otherwise it updates the first match by _id.
 * getOffset reads the value back. Only positive offsets are stored or returned, and -1 means
 * nothing is saved.
 */
package com.garnetix;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

public final class SelectOffsetStore {

    private EditCalcDatabaseHelper database;

    public SelectOffsetStore(EditCalcDatabaseHelper database) {
        this.database = database;
    }

    /**
     * Возвращает сохранённое положение курсора для файла
     */
    public final int getOffset(FileHandle path) {
        // Null or invalid handles return -1 without touching the database.
        if (path == null || !path.isValid()) return -1;

        final Cursor c;
        try {
            c = database.getReadableDatabase().query(
                    "select_offsets", new String[]{"offset"},
                    "path=" + DatabaseUtils.sqlEscapeString(path.getPath()),
                    null, null, null, null
            );
        } catch (Throwable t) {
            // A failed query is rethrown as IllegalArgumentException carrying only the original's
            // text, while read errors below are only logged.
            throw new IllegalArgumentException(t.toString());
        }

        try {
            if (c.moveToFirst()) {
                final int offset = c.getInt(0);
                // A stored offset of zero or less is reported as -1, the same as a missing row.
                if (offset > 0) return offset;
            }

            return -1;
        } catch (Throwable t) {
            Logger.logException(t);
        } finally {
            if (c != null) c.close();
        }

        return -1;
    }

    /**
     * Сохраняет текущее положение курсора
     */
    public final void saveOffset(FileHandle path, int offset) {
        // Offsets of 0 or below are ignored, which matches getOffset's rule.
        if (path == null || offset <= 0 || !path.isValid()) return;

        final String pathString = path.getPath();
        final Cursor c;
        try {
            c = database.getReadableDatabase().query(
                    "select_offsets", new String[]{"_id"},
                    "path=" + DatabaseUtils.sqlEscapeString(pathString),
                    null, null, null, null
            );
        } catch (Throwable t) {
            throw new IllegalArgumentException(t.toString());
        }

        try {
            if (c.getCount() == 0) {
                final ContentValues initialValues = new ContentValues();
                initialValues.put("path", pathString);
                initialValues.put("offset", offset);
                database.getWritableDatabase().insert("select_offsets", "_id", initialValues);
            } else {
                // If several rows share the path, only the first one's _id is updated.
                c.moveToFirst();
                final long id = c.getLong(0);
                final ContentValues changedValues = new ContentValues();
                changedValues.put("offset", offset);
                database.getWritableDatabase().update("select_offsets", changedValues, "_id=" + id, null);
            }
        } catch (Throwable t) {
            Logger.logException(t);
        } finally {
            if (c != null) c.close();
        }
    }
}
