package com.quanero;

import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

/**
 * Removes a recent entry from the list and then deletes its row from the recent_files table.
 */
final class RecentRemoveClickListener implements View.OnClickListener {

    final RecentOpenedAdapter holder;
    Pair entry;

    RecentRemoveClickListener(RecentOpenedAdapter holder, Pair entry) {
        this.holder = holder;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        if (holder.host.recentOpenedAdapter == null) {
            return;
        }
        if (holder.host.recentOpenedAdapter.items == null) {
            return;
        }
        // The index must be read before the entry is removed. Afterwards indexOf returns -1 and
        // removeAt is skipped.
        final int i = holder.host.recentOpenedAdapter.items.indexOf(entry);
        holder.host.recentOpenedAdapter.items.remove(entry);
        if (i >= 0) {
            holder.host.recentOpenedAdapter.notifyItemRemoved(i);
        }
        holder.host.recentOpenedAdapter.getItemCount();
        holder.host.updateEmptyView();
        if (holder.host.recentStore == null) {
            return;
        }
        // The stored row is keyed by path, so an entry without a file has nothing to delete.
        if (entry == null || entry.first == null) {
            return;
        }
        final RecentStore recentStore = holder.host.recentStore;
        final String path = ((FileSource) entry.first).getAbsolutePath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            // sqlEscapeString quotes the path so quotes inside it stay literal. Failures are only
            // logged because the list row is already gone.
            recentStore.database.getWritableDatabase().delete("recent_files",
                    "path=" +
                    DatabaseUtils.sqlEscapeString(path), null);
        } catch (Throwable throwable) {
            Logger.logException(throwable);
        }
    }
}
