package com.lansaro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.garrivia.R;
import com.quanero.HistoryListener;
import com.quanero.HistoryProviderMobileMathsLite;

/**
 * The calculator's history (HistoryProviderMobileMathsLite), latest first. A tap hands the
 * expression to the host; a row swiped away is deleted; a long press edits the expression.
 */
public class HistoryFragment extends ListFragment implements AdapterView.OnItemLongClickListener {
    HistoryListener host;
    HistoryAdapter adapter;
    private long editedId;

    /** The provider's rows, expression shown, newest first. */
    static final class HistoryAdapter extends SimpleCursorAdapter {
        private final Context context;

        HistoryAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1, query(context),
                    new String[]{"expression"}, new int[]{android.R.id.text1}, 0);
            this.context = context;
        }

        private static Cursor query(Context context) {
            return context.getContentResolver().query(HistoryProviderMobileMathsLite.CONTENT_URI,
                    new String[]{"_id", "expression", "result"}, null, null, "_id DESC");
        }

        void refresh() {
            changeCursor(query(context));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (HistoryListener) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new HistoryAdapter(getActivity());
        setListAdapter(adapter);
        ListView list = getListView();
        SwipeDismissTouchListener swipe = new SwipeDismissTouchListener(list, new MenuSelectionListener(this));
        list.setOnTouchListener(swipe);
        list.setOnScrollListener(new ScrollStateListener(swipe));
        list.setOnItemLongClickListener(this);
    }

    @Override
    public void onDestroyView() {
        if (adapter != null)
            adapter.changeCursor(null);
        super.onDestroyView();
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        Cursor row = (Cursor) adapter.getItem(position);
        host.onHistoryPicked(row.getString(row.getColumnIndexOrThrow("expression")));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor row = (Cursor) adapter.getItem(position);
        editedId = id;
        EditText input = new EditText(getActivity());
        input.setText(row.getString(row.getColumnIndexOrThrow("expression")));
        new AlertDialog.Builder(getActivity()).setView(input)
                .setPositiveButton(R.string.ok, new RenameDialogClickListener(this, input))
                .setNegativeButton(R.string.cancel, new HideKeyboardClickListener(this, input))
                .show();
        return true;
    }

    /** Writes the edited expression into the long-pressed row. */
    final void onDialogResult(String text) {
        ContentValues values = new ContentValues();
        values.put("expression", text);
        getActivity().getContentResolver().update(HistoryProviderMobileMathsLite.CONTENT_URI, values,
                "_id=?", new String[]{String.valueOf(editedId)});
        adapter.refresh();
    }

    /** Deletes one row; the host hears when the history is left empty. */
    static void deleteItem(HistoryFragment fragment, long id) {
        fragment.getActivity().getContentResolver().delete(HistoryProviderMobileMathsLite.CONTENT_URI,
                "_id=?", new String[]{String.valueOf(id)});
        fragment.adapter.refresh();
        if (fragment.adapter.getCount() == 0)
            fragment.host.onHistoryReset();
    }
}
