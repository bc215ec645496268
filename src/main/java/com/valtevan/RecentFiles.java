/*
 * Reads the recent_files table through a RecentFilesDbHelper and returns file entries paired with
 * the time they were opened.
 */
package com.valtevan;

import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class RecentFiles {
	public RecentFiles(RecentFilesDbHelper database) {
		this.database = database;
	}
	
	public RecentFilesDbHelper database;
	
	/**
	 * Rows come newest first, and each path goes through FileFactory.create. Entries that are
	 * null, whose local file is missing or that throw are skipped. date_opened holds seconds and
	 * is multiplied by 1000, so 1700 becomes 1700000 ms. Reading stops after 50 kept entries, and
	 * a failure returns the list gathered so far.
	 */
	public final List loadRecentFiles(Context context) {
		List list = new ArrayList();
		try {
			Cursor cursor = database.getReadableDatabase()
				.query("recent_files", 
					new String[] { 
						"path", "date_opened"
					}, null, null, null, null, "date_opened DESC");
			try {
				int c = 0;
				while (cursor.moveToNext()) {
					try {
						final FileEntry f = FileFactory.create(context, cursor.getString(0));
						if (f == null) {
							continue;
						}
						
						final String path = f.getFilePath();
						if (path != null) {
							final java.io.File osFile = new java.io.File(path);
							if (!osFile.exists()) {
								continue;
							}
						}
						list.add(new Pair(f, Long.valueOf(cursor.getLong(1) * 1000)));
						++c;
						if (c < 50) {
							continue;
						}
					} catch (Exception e) {
						continue;
					}
					break;
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}	
		} catch (Exception e) {
			AppLog.logException(e);
		} catch (Throwable e) {			
		}
		return list;
	}	
}
