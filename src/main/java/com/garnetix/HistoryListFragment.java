package com.garnetix;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ListView;

import com.quanero.HistoryListener;
import com.quanero.HistoryProviderMobileMathsLite;

/**
 * The history list (historyactivity): the expressions run before, newest first, from the history
 * provider. A picked row hands its expression to the host; rows can be removed, the whole list
 * cleared, and a typed text saved as an entry.
 */
public final class HistoryListFragment extends ListFragment {
    /** The host screen, told when an expression is picked or the history is emptied. */
    HistoryListener history;
    SimpleCursorAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        history = (HistoryListener) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Cursor cursor = getActivity().getContentResolver().query(HistoryProviderMobileMathsLite.CONTENT_URI,
                new String[]{"_id", "expression", "result"}, null, null, "_id DESC");
        adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2, cursor,
                new String[]{"expression", "result"}, new int[]{android.R.id.text1, android.R.id.text2}, 0);
        setListAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.changeCursor(null);
        }
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        Cursor cursor = (Cursor) adapter.getItem(position);
        history.onHistoryPicked(cursor.getString(cursor.getColumnIndexOrThrow("expression")));
    }

    /** Removes the entry with this row id. */
    void removeItem(long id) {
        getActivity().getContentResolver().delete(HistoryProviderMobileMathsLite.CONTENT_URI, "_id=?",
                new String[]{String.valueOf(id)});
    }

    /** Saves the typed text as a history entry. */
    static void saveInput(HistoryListFragment fragment, String text) {
        ContentValues values = new ContentValues();
        values.put("expression", text);
        values.put("result", "");
        fragment.getActivity().getContentResolver().insert(HistoryProviderMobileMathsLite.CONTENT_URI, values);
    }
}
