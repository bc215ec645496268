package com.quanero;

import android.view.View;

/**
 * Opens the action mode on the adapter's host for the file this row was bound to.
 */
final class FileOpenClickListener implements View.OnClickListener {

    final RecentOpenedAdapter holder;
    FileSource file;

    FileOpenClickListener(RecentOpenedAdapter holder, FileSource file) {
        this.holder = holder;
        this.file = file;
    }

    @Override
    public final void onClick(View view) {
        holder.host.openActionMode(file);
    }
}
