package com.garletro;

import android.view.View;

/**
 * Opens the file a recent row was bound to (RecentFilesFragment.openEditor).
 */
final class RecentOpenListener implements View.OnClickListener {
    final RecentFilesFragment host;
    final FileEntry file;

    RecentOpenListener(RecentFilesFragment host, FileEntry file) {
        this.host = host;
        this.file = file;
    }

    @Override
    public final void onClick(View view) {
        host.openEditor(file);
    }
}
