/*
 * Click handler bound to one file row; the FileEntry is captured when the row is bound, so a tap
 * reports that entry. fragment is checked before activity, and if both are null the tap is
 * ignored.
 */
package com.garletro;

import android.view.View;

/**
 * Forwards a file tap to the adapter's host: onFileSelected on either.
 */
final class FileSelectListener implements View.OnClickListener {
    final FileListAdapter adapter;
    final FileEntry node;

    FileSelectListener(FileListAdapter adapter, FileEntry node) {
        this.adapter = adapter;
        this.node = node;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.fragment != null) {
            adapter.fragment.onFileSelected(node);
        } else if (adapter.activity != null) {
            adapter.activity.onFileSelected(node);
        }
    }
}
