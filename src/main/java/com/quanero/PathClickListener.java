/*
 * Click handler for one breadcrumb segment. It resolves the stored string, which LoadFilesTask
 * takes from the segment's getName, to an entry through EntryFinder.findEntry. If an entry is
 * found, it is opened as a directory in the host; a null result is ignored. The only constructor
 * sets listHost, so that branch is the one that runs.
 */
package com.quanero;

import android.view.View;

public final class PathClickListener implements View.OnClickListener
{
    final FileBrowserActivity folderHost;
    final FileBrowserActivity listHost;
    final String path;


    public PathClickListener(final FileBrowserActivity listHost, final String path)
    {
        this.listHost = listHost;
        this.folderHost = null;
        this.path = path;
    }

    @Override
    public final void onClick(final View view)
    {
        FileSource entry;
        if (this.listHost != null)
        {
            entry = EntryFinder.findEntry(this.listHost, this.path);
        }
        else
        {
            entry = EntryFinder.findEntry(this.folderHost, this.path);
        }

        if (entry != null)
        {
            if (this.listHost != null)
            {
                this.listHost.openDirectory(entry, true);
            }
            else
            {
                folderHost.openDirectory(entry, true);
            }
        }
    }
}
