/*
 * Stores and reads search strings in a "search" table with text, type and date columns, where
 * dates are in seconds. saveSearch trims the text, then either refreshes the date of the matching
 * text/type row or inserts a new one, so each pair is kept once. getRecentSearches reads recent
 * rows back, newest first, split by type into two arrays.
 */
package com.garnetix;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SearchHistory {

	/**
	 * Возвращает последние 50 строк поиска за последние 30 дней
	 */
	public static Pair<String[], String[]> getRecentSearches(SQLiteOpenHelper helper) {
		// Returns null for a missing helper or for any database failure, so callers must handle
		// null as well as empty arrays.
		if (helper == null) return null;

		final Pair<String[], String[]> result;

		try {
			// LinkedHashSet keeps the newest-first order of the query while dropping repeated
			// strings.
			final Set<String> searches = new LinkedHashSet<String>();
			final Set<String> specials = new LinkedHashSet<String>();

			final long now = System.currentTimeMillis() / 1000;
			// Dates are stored in seconds, so the cutoff is 30 * 86400 = 2592000 seconds before
			// now.
			final long oneMonthAgo = now - 30 * 24 * 3600;


			final Cursor cursor = helper.getReadableDatabase().query(
					"search", new String[]{"text", "type"}, "date>" + oneMonthAgo,
					null, null, null, "date DESC", "50"
			);
			try {
				if (cursor != null) {
					while (cursor.moveToNext()) {
						// A row that fails to read is skipped instead of ending the whole list.
						try {
							final String s = cursor.getString(0);
							// Type 1 marks entries saved with regular=false and goes to the second
							// array; any other type goes to the first.
							if (cursor.getInt(1) == 1) {
								specials.add(s);
							} else {
								searches.add(s);
							}
						} catch (Throwable t) {
							// ignore
						}
					}
				}

				result = new Pair<String[], String[]>(
						searches.toArray(new String[searches.size()]),
						specials.toArray(new String[specials.size()])
				);

			} finally {
				if (cursor != null) cursor.close();
			}
		} catch (Throwable t) {
			return null;
		}

		return result;
	}


	/**
	 * Saves a search string to the database, or refreshes its date if it is already stored
	 * @param helper - database helper
	 * @param text - search string
	 * @param regular - true stores the string as type 0, false as type 1
	 */
	public static synchronized void saveSearch(SQLiteOpenHelper helper, String text, boolean regular) {
		// Blank or whitespace-only text is never stored.
		if (helper == null || text == null || text.trim().length() == 0) return;

		text = text.trim();
		final int type = regular ? 0 : 1;

		// The text is escaped because it is spliced into the clause. The same clause serves both
		// the lookup and the update.
		final String where = "text=" + DatabaseUtils.sqlEscapeString(text) + " AND type=" + type;

		final Cursor cursor;
		// Because the method is synchronized, concurrent calls can't both find no row and then
		// insert the same pair twice.
		try {
			cursor = helper.getReadableDatabase().query(
					"search", new String[]{"_id"},
					where,
					null, null, null, null
			);
		} catch (Throwable t) {
			return;
		}

		try {
            final long now = System.currentTimeMillis() / 1000;
			if (cursor != null && cursor.getCount() > 0) {
				final ContentValues changedValues = new ContentValues();
				changedValues.put("date", now);
				// Updating through the where clause refreshes the date of every matching row,
				// which moves the entry to the top of getRecentSearches.
				helper.getWritableDatabase().update("search", changedValues, where, null);
			} else {
				final ContentValues initialValues = new ContentValues();
				initialValues.put("text", text);
				initialValues.put("type", type);
				initialValues.put("date", now);
				helper.getWritableDatabase().insert("search", null, initialValues);
			}
		} catch (Throwable t) {
			Logger.logException(t);
		} finally {
			if (cursor != null) cursor.close();
		}
	}
}
