package com.garletro;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

/**
 * The delete label of a recently opened row: takes the entry out of the list, then deletes its
 * row (by the key hassbac recorded it under) from the recent_files table.
 */
final class RecentRemoveListener implements View.OnClickListener {
    final RecentFilesFragment host;
    final Pair entry;

    RecentRemoveListener(RecentFilesFragment host, Pair entry) {
        this.host = host;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        RecentOpenedAdapter adapter = host.openedAdapter;
        if (adapter == null || adapter.items == null)
            return;
        int i = adapter.items.indexOf(entry);
        adapter.items.remove(entry);
        if (i >= 0)
            adapter.notifyItemRemoved(i);
        host.updateEmptyState();
        String path = ((FileEntry) entry.first).getKey();
        if (host.historyStore == null || TextUtils.isEmpty(path))
            return;
        try {
            host.historyStore.dbHelper.getWritableDatabase().delete("recent_files", "path=?",
                    new String[]{path});
        } catch (Throwable throwable) {
            DebugLog.logException(throwable);
        }
    }
}
