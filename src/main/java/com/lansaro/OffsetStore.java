/*
 * Stores one positive integer offset per document in the select_offsets table, keyed by the
 * document's absolute path. getOffset returns the stored value, or -1 when the document is null or
 * missing, no row exists, the stored value is not positive, or reading the cursor fails.
 * saveOffset ignores null, missing documents and non-positive offsets, then updates the matching
 * row by _id or inserts a new one. An error while opening or querying the database is rethrown as
 * IllegalArgumentException, while later read or write errors are only logged.
 */
package com.lansaro;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

public final class OffsetStore {
    private EditCalcDatabaseHelper database;

    public OffsetStore(EditCalcDatabaseHelper database) {
        this.database = database;
    }

    public final int getOffset(Document doc) {
        if (doc != null && doc.exists()) {
            Cursor cursor;
            try {
                final String path = doc.getAbsolutePath();

                // sqlEscapeString quotes the path and escapes any quotes inside it, so a path such
                // as it's.txt still forms a valid WHERE clause.
                final String where = "path=" + DatabaseUtils.sqlEscapeString(path);
                cursor = database.getReadableDatabase().query("select_offsets", new String[]{"offset"}, where, null, null, null, null);
            } catch (Throwable e) {
                // Any failure to open or query is rethrown with only its toString text as the
                // message.
                throw new IllegalArgumentException(e.toString());
            }

            try {
                if (cursor.moveToFirst()) {
                    final int offset = cursor.getInt(0);
                    // A stored 0 or negative value counts as absent and falls through to -1.
                    if (offset > 0) {
                        return offset;
                    }
                }
            } catch (Throwable e) {
                AppLog.logException(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return -1;
    }

    public final void saveOffset(Document doc, int offset) {
        // Non-positive offsets are never written, which matches getOffset treating them as absent.
        if (doc == null || offset <= 0 || !doc.exists()) {
            return;
        }

        final String path = doc.getAbsolutePath();

        Cursor cursor;
        try {
            final String where = "path=" + DatabaseUtils.sqlEscapeString(path);
            cursor = database.getReadableDatabase().query("select_offsets", new String[]{"_id"}, where, null, null, null, null);
        } catch (Throwable e) {
            throw new IllegalArgumentException(e.toString());
        }

        try {
            // With no row for this path a new one is inserted; otherwise only the first matching
            // row's _id is updated.
            if (cursor.getCount() == 0) {
                final ContentValues contentValues = new ContentValues();
                contentValues.put("path", path);
                contentValues.put("offset", offset);

                // "_id" is passed as the null-column hack that insert uses when the values are
                // empty.
                database.getWritableDatabase().insert("select_offsets", "_id", contentValues);
            } else {
                cursor.moveToFirst();
                final long id = cursor.getLong(0);

                final ContentValues contentValues = new ContentValues();
                contentValues.put("offset", offset);

                database.getWritableDatabase().update("select_offsets", contentValues, "_id=" + id, null);
            }
        } catch (Throwable e) {
            AppLog.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
