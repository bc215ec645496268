/*
 * Removes a recent-file entry from the host's recentOpenedAdapter list, then deletes its row from
 * the recent_files table by absolute path. The list is updated even when the database step is
 * skipped for a missing store, entry or path. Database errors are logged, not thrown.
 */
package com.quanero;

import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

final class RecentRemoveClickListener implements View.OnClickListener {

    final RecentOpenedAdapter adapter;
    Pair entry;

    RecentRemoveClickListener(RecentOpenedAdapter adapter, Pair entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.host.recentOpenedAdapter == null) {
            return;
        }
        if (adapter.host.recentOpenedAdapter.items == null) {
            return;
        }
        // The position is taken before removal so notifyItemRemoved gets the old index. An entry
        // not in the list gives -1, and no notification is sent.
        final int i = adapter.host.recentOpenedAdapter.items.indexOf(entry);
        adapter.host.recentOpenedAdapter.items.remove(entry);
        if (i >= 0) {
            adapter.host.recentOpenedAdapter.notifyItemRemoved(i);
        }
        adapter.host.recentOpenedAdapter.getItemCount();
        adapter.host.updateEmptyView();
        if (adapter.host.recentStore == null) {
            return;
        }
        if (entry == null || entry.first == null) {
            return;
        }
        final RecentStore recentStore = adapter.host.recentStore;
        final String path = ((FileSource) entry.first).getAbsolutePath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            // sqlEscapeString wraps the path in quotes and doubles inner quotes, for example
            // it's.txt becomes 'it''s.txt'.
            recentStore.database.getWritableDatabase().delete("recent_files",
                    "path=" +
                    DatabaseUtils.sqlEscapeString(path), null);
        } catch (Throwable throwable) {
            Logger.logException(throwable);
        }
    }
}
