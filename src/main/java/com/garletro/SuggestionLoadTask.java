/*
 * Saves the given search and replace strings and reads recent history back, both through
 * SearchHistory with the host's helper on a background thread. It then refills the dialog's two
 * suggestion adapters on the UI thread. A null string is not saved, so the one-argument
 * constructor only reloads. A null result, or a null half of it, becomes an empty array and clears
 * that adapter.
 */
package com.garletro;

import android.os.AsyncTask;
import android.util.Pair;

final class SuggestionLoadTask extends AsyncTask<Object, Object, Pair<String[], String[]>> {
	private final String replaceText;
	final SearchReplaceDialog dialog;
	private final String searchText;

	public SuggestionLoadTask(SearchReplaceDialog dialog) {
		this(dialog, null, null);
	}

	public SuggestionLoadTask(SearchReplaceDialog dialog,
			String searchText, String replaceText) {
		this.dialog = dialog;
		this.searchText = searchText;
		this.replaceText = replaceText;
	}

	@Override
	protected final Pair<String[], String[]> doInBackground(
			Object[] params) {
		if (this.searchText != null) {
			// The flag is true for search text and false for replace text.
			SearchHistory.saveSearch(this.dialog.host.helper, this.searchText, true);
		}
		if (this.replaceText != null) {
			SearchHistory.saveSearch(this.dialog.host.helper, this.replaceText,
					false);
		}
		return SearchHistory.getRecentSearches(this.dialog.host.helper);
	}

	@Override
	protected final void onPostExecute(Pair<String[], String[]> result) {
		String[] searchArray = null;
		String[] replaceArray = null;
		if (result != null) {
			if (result.first == null)
				searchArray = new String[0];
			else {
				searchArray = result.first;
			}
			if (result.second == null)
				replaceArray = new String[0];
			else {
				replaceArray = result.second;
			}
		} else {
			searchArray = new String[0];
			replaceArray = new String[0];
		}
		// Errors while refilling the adapters are only logged.
		try {
			if (this.dialog.searchAdapter != null) {
				this.dialog.searchAdapter.clear();
				this.dialog.searchAdapter.addAll(searchArray);
				this.dialog.searchAdapter.notifyDataSetChanged();
			}
			if (this.dialog.replaceAdapter != null) {
				this.dialog.replaceAdapter.clear();
				this.dialog.replaceAdapter.addAll(replaceArray);
				this.dialog.replaceAdapter.notifyDataSetChanged();
			}
		} catch (Throwable e) {
			DebugLog.logException(e);
		}
	}
}
