/*
 * Keeps one positive integer offset per file key in a "select_offsets" table. getOffset reads the
 * offset back, and setOffset inserts or updates it. Null tabs and tabs without an entry are
 * ignored. Offsets that are not positive are never stored and read back as -1. If the query fails,
 * an IllegalArgumentException is thrown; failures after the query are only logged.
 */
package com.garletro;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

public final class SelectOffsetStore {

	private EditCalcDatabaseHelper db;

	public SelectOffsetStore(EditCalcDatabaseHelper db) {
		this.db = db;
	}

	/**
	 * @param fileTab file
	 * @return stored select offset for the file, or -1 if there is none.
	 */
	public final int getOffset(FileTab fileTab) {
		if (fileTab == null) {
			return -1;
		}

		if (!fileTab.hasEntry()) {
			return -1;
		}

		final Cursor cursor;
		try {
			cursor = db.getReadableDatabase().query("select_offsets",
													new String[]{"offset"},
													"path=" + DatabaseUtils.sqlEscapeString(fileTab.getKey()),
													null,
													null,
													null,
													null);
		} catch (Throwable e) {
			throw new IllegalArgumentException(e.toString());
		}

		try {
			if (cursor.moveToFirst()) {
				final int offset = cursor.getInt(0);
				// A stored value of 0 or less falls through to -1, just like a missing row.
				if (offset > 0) {
					return offset;
				}
			}
		} catch (Throwable e) {
			DebugLog.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return -1;
	}

	/**
	 * @param fileTab file tab
	 * @param offset select offset to store, ignored unless positive
	 */
	public final void setOffset(FileTab fileTab, int offset) {
		if (fileTab == null) {
			return;
		}
		if (offset <= 0) {
			return;
		}
		if (!fileTab.hasEntry()) {
			return;
		}

		final String path = fileTab.getKey();
		final Cursor cursor;

		try {
			cursor = db.getReadableDatabase().query("select_offsets",
													new String[]{"_id"},
													"path=" + DatabaseUtils.sqlEscapeString(path),
													null,
													null,
													null,
													null);
		} catch (Throwable e) {
			throw new IllegalArgumentException(e.toString());
		}

		try {
			// If there is no row, one is inserted. Otherwise only the first row's _id is updated,
			// even if several rows share the path.
			if (cursor.getCount() == 0) {
				final ContentValues values = new ContentValues();
				values.put("path", path);
				values.put("offset", offset);

				db.getWritableDatabase().insert("select_offsets", "_id", values);
			} else {
				cursor.moveToFirst();

				final long id = cursor.getLong(0);
				final ContentValues values = new ContentValues();
				values.put("offset", offset);

				db.getWritableDatabase().update("select_offsets", values, "_id=" + id, null);
			}
		} catch (Throwable e) {
			DebugLog.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
