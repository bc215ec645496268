/*
 * Saves the given search and replace texts to the session's search history in the background. It
 * then loads the whole history and puts it into the dialog's two suggestion lists. A null text is
 * not saved, so the one-argument constructor only loads. Callers choose the executor.
 */
package com.lansaro;

import android.os.AsyncTask;
import android.util.Pair;

final class SuggestionsTask extends AsyncTask<Void, Void, Pair<String[], String[]>> {
    final SearchReplaceDialog owner;
    private final String searchText;
    private final String replaceText;
    
    public SuggestionsTask(SearchReplaceDialog searchReplaceDialog) {
        this(searchReplaceDialog, null, null);
    }
    
    public SuggestionsTask(SearchReplaceDialog searchReplaceDialog, String searchText, String replaceText) {
        this.owner = searchReplaceDialog;
        this.searchText = searchText;
        this.replaceText = replaceText;
    }

    @Override
    protected final Pair<String[], String[]> doInBackground(Void[] voids) {
        if (searchText != null) {
            // The flag is true for the search text and false for the replace text, which selects
            // the list each one joins.
            SearchHistory.saveSearch(owner.host.sessionDb, searchText, true);
        }
        if (replaceText != null) {
            SearchHistory.saveSearch(owner.host.sessionDb, replaceText, false);
        }
        return SearchHistory.getSearchHistory(owner.host.sessionDb);
    }

    @Override
    protected final void onPostExecute(Pair<String[], String[]> result) {
        String[] searches;
        String[] replaces;
        // A null result, or a null half of it, becomes an empty array, so the lists are cleared
        // rather than left with old entries.
        if (result != null) {
            if (result.first == null) {
                searches = new String[0];
            } else {
                searches = result.first;
            }
            if (result.second == null) {
                replaces = new String[0];
            } else {
                replaces = result.second;
            }
        } else {
            searches = new String[0];
            replaces = new String[0];
        }
        try {
            // The adapters are null until the dialog's onCreate has run.
            if (owner.searchAdapter != null) {
                owner.searchAdapter.clear();
                owner.searchAdapter.addAll(searches);
                owner.searchAdapter.notifyDataSetChanged();
            }
            if (owner.replaceAdapter != null) {
                owner.replaceAdapter.clear();
                owner.replaceAdapter.addAll(replaces);
                owner.replaceAdapter.notifyDataSetChanged();
            }
        } catch (Throwable e) {
            AppLog.logException(e);
        }
    }
}
