/*
 * Saves search and replace texts to history on a background thread and then reloads both
 * recent-history lists into the SearchReplaceDialog's autocomplete adapters. Everything in
 * doInBackground goes through the owner's editor.sessionDb. Any exception thrown while filling the
 * adapters is logged rather than thrown.
 */
package com.garnetix;

import android.os.AsyncTask;
import android.util.Pair;

//-------------------------------------------------------------------------------------------------
final class SuggestionLoadTask
	extends AsyncTask<Void, Void, Pair<String[], String[]>>
{
	//---------------------------------------------------------------------------------------------
	final /* package */ SearchReplaceDialog owner;
	/**
	 * A null text means there is nothing to save for that side.
	 */
	private final String searchText;
	private final String replaceText;

	//---------------------------------------------------------------------------------------------
	public SuggestionLoadTask(final SearchReplaceDialog owner)
	{
		// This load-only form is used when the dialog opens, so it saves nothing and only fetches
		// the history.
		this(owner, null, null);
	}

	//---------------------------------------------------------------------------------------------
	public SuggestionLoadTask(
		final SearchReplaceDialog owner, final String searchText, final String replaceText)
	{
		this.owner = owner;
		this.searchText = searchText;
		this.replaceText = replaceText;
	}


	//---------------------------------------------------------------------------------------------
	@Override
	protected final Pair<String[], String[]> doInBackground(final Void ... param)
	{
		// saveSearch is given true for the search text and false for the replace text.
		if(this.searchText != null)
			SearchHistory.saveSearch(this.owner.editor.sessionDb, this.searchText, true);
		if(this.replaceText != null)
			SearchHistory.saveSearch(this.owner.editor.sessionDb, this.replaceText, false);
		// The saves are made before this read, so the lists returned already include the texts
		// just saved.
		return SearchHistory.getRecentSearches(this.owner.editor.sessionDb);
	}

	@Override
	protected final void onPostExecute(final Pair<String[], String[]> result)
	{
		//Update the suggestion adapters
		final String searchItems[];
		final String replaceItems[];

		if(result != null)
		{
			// Null arrays become empty ones, so the adapters below are cleared rather than left
			// holding old entries.
			searchItems = result.first == null ? new String[0] : result.first;
			replaceItems = result.second == null ? new String[0] : result.second;
		}
		else
		{
			searchItems = new String[0];
			replaceItems = new String[0];
		}

		try
		{
			if(this.owner.searchAdapter != null)
			{
				// Clearing first makes this a full replacement of the list rather than an append.
				this.owner.searchAdapter.clear();
				this.owner.searchAdapter.addAll(searchItems);
				this.owner.searchAdapter.notifyDataSetChanged();
			}
			// Each adapter is checked for null separately, since both are only created in the
			// dialog's onCreate.
			if(this.owner.replaceAdapter != null)
			{
				this.owner.replaceAdapter.clear();
				this.owner.replaceAdapter.addAll(replaceItems);
				this.owner.replaceAdapter.notifyDataSetChanged();
			}
		}
		catch(final Throwable thr)
		{
			Logger.logException(thr);
		}
	}
}
