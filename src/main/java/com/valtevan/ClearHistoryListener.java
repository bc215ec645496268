/*
 * Clears the recently opened list when a tab close button is tapped. It finds which button of the
 * tastri2 strip was tapped, and for the first one it empties the fragment's opened adapter, shows
 * the empty view and deletes every row of recent_files.
 */
package com.valtevan;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.Collections;

public final class ClearHistoryListener implements View.OnClickListener {

    final RecentFilesFragment fragment;
    final tastri2 tabs;

    public ClearHistoryListener(tastri2 tabs, RecentFilesFragment fragment) {

        this.fragment = fragment;
        this.tabs = tabs;
    }

    @Override public final void onClick(View v) {
        // Clear history for "Recently opened" item

        int index = tabs.tabCloseButtons.indexOf(v);
        // Only the first close button does anything. Any other button, or a view not in the list
        // (index -1), is ignored.
        if (index == 0) {
            fragment.openedAdapter.items = Collections.emptyList();
            fragment.openedAdapter.notifyDataSetChanged();
            fragment.emptyView.setVisibility(View.VISIBLE);
            try {
                SQLiteDatabase db = fragment.database.database.getWritableDatabase();
                // The list is emptied on screen before this delete, so if the delete throws, the
                // rows stay in the table while the UI shows empty. The error is only logged.
                db.delete("recent_files", null, null);
            } catch (Throwable e) {
                AppLog.logException(e);
            }

        }
    }
}
