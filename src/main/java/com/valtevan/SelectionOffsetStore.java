/*
 * Keeps one cursor offset per file path in the select_offsets table, so an editor can put the
 * cursor back when a file is reopened. Files without an entry are neither stored nor looked up.
 */
package com.valtevan;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.provider.BaseColumns;

public final class SelectionOffsetStore {
	public SelectionOffsetStore(RecentFilesDbHelper database) {
		this.database = database;
	}
	
	private RecentFilesDbHelper database;
	
	/**
	 * Returns the stored offset when it is above 0 and -1 otherwise, including for null files and
	 * files without an entry. Errors while reading the row are logged. A failure to open or query
	 * the database becomes an IllegalArgumentException carrying the cause's text.
	 */
	public final int getSavedOffset(com.valtevan.Document file) {
		if (file == null || !file.hasEntry()) {
			return -1; // can't save anything
		}
		try {
			final Cursor cursor = database.getReadableDatabase().query("select_offsets",
				new String[] { 
					"offset" 
				}, "path=" + DatabaseUtils
					.sqlEscapeString(file.getPath()), 
				null, null, null, null);
			try {
				if (cursor.moveToFirst()) {
					int offset = cursor.getInt(0);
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
		} catch (Throwable e) {
			throw new IllegalArgumentException(e.toString());			
		}
		return -1;
	}
	
	/**
	 * Offsets of 0 or less are not written, so a cursor moved back to the start leaves the earlier
	 * offset in the table.
	 */
	public final void saveOffset(com.valtevan.Document file, int offset) {
		if (file == null || offset <= 0 || !file.hasEntry()) {
			return; // can't save anything
		}
		final String path = file.getPath();
		try {
			// check if we already have entry for this path
			final Cursor cursor = database.getReadableDatabase()
				.query("select_offsets", new String[] { 
						 BaseColumns._ID
					}, "path=" + DatabaseUtils
						.sqlEscapeString(path), 
					null, null, null, null);	
			try {
				// With no row for the path, one is inserted; otherwise the first match is updated
				// by its _id.
				if (cursor.getCount() == 0) {
					// no match, insert
					final ContentValues values = new ContentValues();
					values.put("path", path);
					values.put("offset", offset);
					database.getWritableDatabase()
						.insert("select_offsets", BaseColumns._ID, values);
					
				} else {
					// update existing entry
					cursor.moveToFirst();
					final long id = cursor.getLong(0);
					final ContentValues values = new ContentValues();
					values.put("offset", offset);
					database.getWritableDatabase().update("select_offsets", values, 
						BaseColumns._ID + "=" + id, null);
				}				
			} catch (Throwable e) {
				AppLog.logException(e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}				
			}
		} catch (Throwable e) {
			throw new IllegalArgumentException(e.toString());
		}
	}
}
