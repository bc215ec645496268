/*
 * Click handler for a file row. It passes the row's entry to onFileSelected on whichever adapter
 * host is set, trying folderHost first. If both hosts are null, the click is ignored.
 */
package com.quanero;

import android.view.View;

final class FileClickListener implements View.OnClickListener
{
    final FileListAdapter adapter;
    final FileSource entry;

    FileClickListener(final FileListAdapter adapter, final FileSource entry)
    {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public final void onClick(final View view)
    {
        if (adapter.folderHost != null)
        {
            adapter.folderHost.onFileSelected(this.entry);
        }
        else
        {
            if (adapter.listHost != null)
            {
                adapter.listHost.onFileSelected(this.entry);
            }
        }
    }
}
