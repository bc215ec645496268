/*
 * Loads and records search strings in a search table whose rows hold the text, a type (0 for find,
 * 1 for replace) and a date in epoch seconds.
 */
package com.valtevan;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SearchHistory {
	/**
	 * Returns a Pair of String arrays, find first and replace second, from rows dated after
	 * now/1000 minus 2592000 seconds, which is 30 days. Rows come newest first, at most 50 across
	 * both types. LinkedHashSet drops repeated texts and keeps the newest-first order. A null
	 * helper or any failure gives null.
	 */
	public static Pair loadSearchHistory(SQLiteOpenHelper helper) {
		try {
			if (helper == null) {
				return null;
			}
			final Set find = new LinkedHashSet();
			final Set replace = new LinkedHashSet();
			final long now = System.currentTimeMillis();
			// last month
			final long lastMonth = now / 1000 - 60 * 60 * 24 * 30;
			Cursor cursor = helper.getReadableDatabase()
				.query("search",
					new String[] { "text", "type" },
					"date>" + lastMonth, null, null, null, "date DESC", "50");
			try {
				if (cursor != null) {
					while (cursor.moveToNext()) {
						try {
							String text = cursor.getString(0);
							int type = cursor.getInt(1);
							if (type == 1) {
								replace.add(text);
							} else {
								find.add(text);
							}
						} catch (Throwable e) {
						}
					} 	
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}							
			}
			return new Pair(find.toArray(new String[find.size()]), 
				replace.toArray(new String[replace.size()]));
		} catch (Throwable e) {
			return null;
		}
	}
	
	/**
	 * Synchronized on the class, so these calls run one at a time. Null or blank text is ignored,
	 * and other text is trimmed. A row with the same text and type only gets its date refreshed;
	 * otherwise a new row is inserted. Errors after the query are logged, and earlier ones are
	 * swallowed.
	 */
	public synchronized static void saveSearch(
			SQLiteOpenHelper h, String text, boolean isFind) {
		if (h == null || text == null || text.trim().length() == 0) {
			return;
		}
		text = text.trim();		
		try {
			int type = isFind ? 0 : 1;
			String where = "text=" + DatabaseUtils
				.sqlEscapeString(text) + " AND type=" + type;
			Cursor cursor = h.getReadableDatabase().query("search", 
					new String[] { "_id" }, where, 
					null, null, null, null);
			try {
				long now = System.currentTimeMillis() / 1000;
				if (cursor == null || cursor.getCount() <= 0) {
					ContentValues values = new ContentValues();
					values.put("text", text);
					values.put("type", Integer.valueOf(type));
					values.put("date", Long.valueOf(now));					
					h.getWritableDatabase().insert("search", null, values);
				} else {
					ContentValues values = new ContentValues();
					values.put("date", Long.valueOf(now));
					h.getWritableDatabase().update("search", values, where, null);
				}				
			} catch (Throwable e) {
				AppLog.logException(e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}				
			}				
		} catch (Throwable e) {}
	}
}
