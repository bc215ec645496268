package com.garletro;

import android.view.View;

import java.util.Collections;

/**
 * The clear button of the recent panel's tabs: on the first tab (recently opened) it empties the
 * list and the recent_files table; the other tab's button does nothing.
 */
public final class TabCloseListener implements View.OnClickListener {
    final tastri2 tabs;
    final RecentFilesFragment fragment;

    public TabCloseListener(tastri2 tabs, RecentFilesFragment fragment) {
        this.tabs = tabs;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (tabs.closeButtons.indexOf(v) != 0)
            return;
        fragment.openedAdapter.items = Collections.emptyList();
        fragment.openedAdapter.notifyDataSetChanged();
        fragment.emptyView.setVisibility(View.VISIBLE);
        try {
            fragment.historyStore.dbHelper.getWritableDatabase().delete("recent_files", null, null);
        } catch (Throwable e) {
            DebugLog.logException(e);
        }
    }
}
