package com.garnetix;

import android.view.View;

/**
 * Opens the file a recent row was bound to (RecentFilesFragment.openDocument).
 */
final class RecentOpenListener implements View.OnClickListener {
    final RecentFilesFragment host;
    final FileNode file;

    RecentOpenListener(RecentFilesFragment host, FileNode file) {
        this.host = host;
        this.file = file;
    }

    @Override
    public final void onClick(View view) {
        host.openDocument(file);
    }
}
