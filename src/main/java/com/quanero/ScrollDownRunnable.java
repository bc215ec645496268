/*
 * Scrolls the host's breadcrumb HorizontalScrollView all the way to the right, where the last path
 * segment was added; LoadFilesTask posts it with a delay. The only constructor sets listHost and
 * leaves folderHost null, so the listHost branch is the one that runs.
 */
package com.quanero;

import android.widget.HorizontalScrollView;

public final class ScrollDownRunnable implements Runnable
{
    final FileBrowserActivity folderHost;
    final FileBrowserActivity listHost;


    public ScrollDownRunnable(final FileBrowserActivity listHost)
    {
        this.listHost = listHost;
        this.folderHost = null;
    }

    @Override
    public final void run()
    {
        if (this.listHost != null)
        {
            this.listHost.pathScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        }
        else
        {
            this.folderHost.pathScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        }
    }
}
