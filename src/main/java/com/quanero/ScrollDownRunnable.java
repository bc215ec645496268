package com.quanero;

import android.widget.HorizontalScrollView;

/**
 * Scrolls the breadcrumb bar all the way to its right end, where the last segment is placed.
 */
public final class ScrollDownRunnable implements Runnable
{
    final BaseListActivity folderHost;
    final ListBrowser listHost;

    public ScrollDownRunnable(final BaseListActivity host0)
    {
        this.folderHost = host0;
        this.listHost = null;
    }

    public ScrollDownRunnable(final ListBrowser host0)
    {
        this.listHost = host0;
        this.folderHost = null;
    }

    @Override
    public final void run()
    {
        if (this.listHost != null)
        {
            // FOCUS_RIGHT scrolls horizontally, even though the class name says "down".
            this.listHost.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        }
        else
        {
            this.folderHost.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        }
    }
}
