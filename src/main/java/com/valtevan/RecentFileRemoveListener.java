/*
 * Removes one recent-file item in two steps. It first removes the item from the opened-files
 * adapter's list, then updates the RecyclerView and the empty view. It then deletes the matching
 * row from the "recent_files" table by file path.
 */
package com.valtevan;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

final class RecentFileRemoveListener implements View.OnClickListener {
    final RecentOpenedAdapter host;
    Pair item;

    RecentFileRemoveListener(RecentOpenedAdapter controller, Pair pair) {
        host = controller;
        item = pair;
    }

    @Override
    public final void onClick(View view) {
        if (host.fragment.openedAdapter == null ||
            host.fragment.openedAdapter.items == null) {
            return;
        }
        // The index is read before removal so notifyItemRemoved can report the old position. An
        // item not in the list gives -1, and no notification is sent.
        int i = host.fragment.openedAdapter.items.indexOf(item);
        host.fragment.openedAdapter.items.remove(item);
        if (i >= 0)
            host.fragment.openedAdapter.notifyItemRemoved(i);
        host.fragment.openedAdapter.getItemCount();
        host.fragment.updateEmptyView();
        // The list removal above happens even when the database or the entry is unavailable.
        if (host.fragment.database == null ||
            item == null ||
            item.first == null) {
            return;
        }
        String s = ((FileEntry)item.first).getFilePath();
        if (!TextUtils.isEmpty(s)) {
            try {
                SQLiteDatabase sqlitedatabase = host.fragment.database.database.getWritableDatabase();
                StringBuilder stringbuilder = (new StringBuilder()).append("path=");
                // sqlEscapeString turns the path into a quoted SQL literal, so a path containing
                // quotes still forms a valid where clause.
                s = DatabaseUtils.sqlEscapeString(s);
                sqlitedatabase.delete("recent_files",
                        stringbuilder.append(s).toString(), null);
                return;
            }
            catch (Throwable throwable) {
                // Any database failure is logged and swallowed, and the item stays removed from
                // the list.
                AppLog.logException(throwable);
                return;
            }
        } 
    }
}
