/*
 * Click handler for a directory row. It opens the row's entry through openDirectory on whichever
 * adapter host is set, trying folderHost first, and passes true as the second argument. If neither
 * host is set, the click does nothing.
 */
package com.quanero;

import android.view.View;

final class FolderClickListener implements View.OnClickListener
{
    final FileListAdapter adapter;
    final FileSource entry;

    FolderClickListener(final FileListAdapter adapter, final FileSource entry)
    {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public final void onClick(final View view)
    {
        if (adapter.folderHost != null)
        {
            adapter.folderHost.openDirectory(this.entry, true);
        }
        else
        {
            if (adapter.listHost != null)
            {
                adapter.listHost.openDirectory(this.entry, true);
            }
        }
    }
}
