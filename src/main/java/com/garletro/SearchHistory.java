/*
 * Stores searches in a "search" table with text, type and date columns, where date is in epoch
 * seconds. saveSearch inserts a trimmed search, or refreshes the date of a row with the same text
 * and type. getRecentSearches returns up to 50 rows from the last 30 days, newest first, split
 * into two arrays by type. Errors lead to null or are swallowed, never thrown.
 */
package com.garletro;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SearchHistory {

	private static final int MAX_ITEMS = 50;
	/**
	 * In seconds to match the date column: 2,592,000.
	 */
	private static final long RETENTION_PERIOD = 60L * 60L * 24L * 30L; // 30 days

	public static Pair getRecentSearches(final SQLiteOpenHelper db) {

		if (db == null) {
			return null;
		}

		try {
			// LinkedHashSet keeps the newest-first query order and drops repeated text.
			final Set commonSearches = new LinkedHashSet();
			final Set formulas = new LinkedHashSet();

			// Example: at now = 1,000,000,000 s, only rows with date > 997,408,000 are returned.
			final Cursor cursor = db.getReadableDatabase().query("search", new String[]{"text", "type"}, "date>" + (System.currentTimeMillis() / 1000L - RETENTION_PERIOD), null, null, null, "date DESC", String.valueOf(MAX_ITEMS));

			if (cursor != null) {
				for (; cursor.moveToNext(); ) {
					try {
						final String search = cursor.getString(0);
						final int type = cursor.getInt(1);

						// Type 1 rows come from saveSearch with common=false; any other type goes
						// to the first array.
						if (type == 1) {
							formulas.add(search);
						} else {
							commonSearches.add(search);
						}
					} catch (Throwable e) {
						// rows that cannot be read are skipped
					}
				}
			}

			final Pair result = new Pair(
				commonSearches.toArray(new String[commonSearches.size()]),
				formulas.toArray(new String[formulas.size()])
			);

			if (cursor != null) {
				cursor.close();
			}

			return result;
		} catch (Throwable e) {
			return null;
		}
	}

	/**
	 * Synchronized, so that two callers cannot both find no row and both insert.
	 */
	public synchronized static void saveSearch(final SQLiteOpenHelper db, final String search, final boolean common) {
		if (db == null) return;
		if (search == null) return;
		if (search.trim().length() == 0) return;

		final String trimmedSearch = search.trim();
		final int searchType = common ? 0 : 1;
		// The same escaped selection is used for the lookup and for the update, so only the
		// matching text and type get a new date.
		final String textSelection = "text=" + DatabaseUtils.sqlEscapeString(trimmedSearch) + " AND type=" + searchType;
		final Cursor c;
		try {
			c = db.getReadableDatabase().query("search", new String[]{"_id"}, textSelection, null, null, null, null);
		} catch (Throwable e) {
			return;
		}

		try {
			try {
				final long now = System.currentTimeMillis() / 1000L;
				if (c == null || c.getCount() <= 0) {

					final ContentValues cv = new ContentValues();
					cv.put("text", trimmedSearch);
					cv.put("type", searchType);
					cv.put("date", now);

					db.getWritableDatabase().insert("search", null, cv);
				} else {
					final ContentValues cv = new ContentValues();
					cv.put("date", now);

					db.getWritableDatabase().update("search", cv, textSelection, null);
				}
			} catch (Throwable e) {
				DebugLog.logException(e);
			} finally {
				if (c != null) {
					c.close();
				}
			}
		} catch (Throwable e) {
			// failures while logging or closing are ignored
		}
	}
}
