package com.lansaro;

import android.view.View;

/**
 * A tapped recent-file row: the host panel opens the file and ends the recent mode.
 */
final class RecentFileClickListener implements View.OnClickListener {
    final RecentOpenedAdapter adapter;
    final FileNode file;

    RecentFileClickListener(RecentOpenedAdapter adapter, FileNode file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public final void onClick(View view) {
        adapter.host.openFromActionMode(file);
    }
}
