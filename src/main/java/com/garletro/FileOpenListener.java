/*
 * Click handler for a folder row that asks the adapter's browser to navigate into that folder. It
 * tries fragment first and then activity, and if both are null the tap does nothing.
 */
package com.garletro;

import android.view.View;

final class FileOpenListener implements View.OnClickListener {
    final FileListAdapter adapter;
    final FileEntry node;

    FileOpenListener(FileListAdapter adapter, FileEntry node) {
        this.adapter = adapter;
        this.node = node;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.fragment != null) {
            adapter.fragment.navigateTo(node, true);
        } else if (adapter.activity != null) {
            adapter.activity.navigateTo(node, true);
        }
    }
}
