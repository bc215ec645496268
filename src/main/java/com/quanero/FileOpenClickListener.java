/*
 * On click, asks the adapter's host to open action mode for the file this row was bound to.
 */
package com.quanero;

import android.view.View;

final class FileOpenClickListener implements View.OnClickListener {

    final RecentOpenedAdapter adapter;
    FileSource file;

    FileOpenClickListener(RecentOpenedAdapter adapter, FileSource file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public final void onClick(View view) {
        adapter.host.openActionMode(file);
    }
}
