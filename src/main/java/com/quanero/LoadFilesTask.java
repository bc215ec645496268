/*
 * Lists the current directory of a FileBrowserActivity in the background and shows the result.
 * onPreExecute shows the progress view and rebuilds the breadcrumb path bar. doInBackground lists,
 * filters and sorts the entries. onPostExecute puts them into the host's adapter, switches the
 * empty view, and records whether the directory is writable. The only constructor sets listHost
 * and leaves folderHost null, so the listHost branches are the ones that run.
 */
package com.quanero;

import android.os.AsyncTask;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LoadFilesTask extends AsyncTask
{
    final FileBrowserActivity folderHost;
    final FileBrowserActivity listHost;


    public LoadFilesTask(final FileBrowserActivity host)
    {
        this.folderHost = null;
        this.listHost = host;
    }

    /**
     * Pairs the entries with null, or with the Throwable that stopped the listing. The list is
     * created before the try, so a failure still returns a non-null list, which may be partial.
     */
    private Pair<List<FileSource>, Throwable> loadEntries()
    {
        List<FileSource> entries = new ArrayList<>();
        Pair<List<FileSource>, Throwable> result = null;
        try
        {
            if (this.listHost != null)
            {
                // A null from listFiles yields an empty list, not an error.
                final List<FileSource> subElements = this.listHost.currentDir.listFiles();

                if (subElements != null)
                {
                    for (final FileSource element : subElements)
                    {
                        if (element.isDirectory() || !this.listHost.showHidden)
                        {
                            entries.add(element);
                        }
                        else if (!AppUtils.isHiddenFile(element))
                        {
                            entries.add(element);
                        }
                    }
                }
            }
            else
            {
                final List<FileSource> subElements = this.folderHost.currentDir.listFiles();

                if (subElements != null)
                {
                    for (final FileSource element : subElements)
                    {
                        if (element.isDirectory() || !this.folderHost.showHidden)
                        {
                            entries.add(element);
                        }
                        else if (!AppUtils.isHiddenFile(element))
                        {
                            entries.add(element);
                        }
                    }
                }
            }
            // Sorting also runs in the background, with directories first and then names ignoring
            // case, so the UI thread only swaps in the finished list.
            Collections.sort(entries, new EntryNameComparator(this));
            result = new Pair(entries, null);
        }
        catch (final Throwable ex)
        {
            result = new Pair(entries, ex);
        }
        return result;
    }

    @Override
    protected final Object doInBackground(final Object[] params)
    {
        return loadEntries();
    }

    @Override
    protected final void onPostExecute(final Object object)
    {
        final Pair<List<FileSource>, Throwable> result = (Pair<List<FileSource>, Throwable>) object;
        if (result != null)
        {
            if (this.listHost != null)
            {
                // A listing error is reported, but whatever entries were gathered are still shown.
                if (result.second != null)
                {
                    AppUtils.showError(this.listHost, R.string.operation_failed, result.second, true);
                }
                final FileBrowserActivity host = this.listHost;
                final List<FileSource> entries = result.first; // list was created before loading, so is valid even if loading failed
                if (entries != null)
                {
                    // Replacing the list reference swaps all rows at once; notifyDataSetChanged
                    // must follow, or the view keeps drawing the old rows.
                    host.fileAdapter.items = entries;
                    // notify the adapter's observers of the new data
                    host.fileAdapter.notifyDataSetChanged();
                    host.listView.scrollToPosition(0);
                }
                // hide progress and check if empty
                host.progressView.setVisibility(View.INVISIBLE);
                // Example: an empty directory gives size 0, so emptyView is shown; a failed
                // listing that still gathered 3 entries hides it.
                host.emptyView.setVisibility(entries != null && entries.size() > 0 ? View.INVISIBLE : View.VISIBLE);
                // scrollPosition is reset along with the list scroll. writable is recomputed on
                // every load and is false when currentDir is null or canWriteWith rejects it.
                host.scrollPosition = 0;
                // test if dir is writable
                if (host.currentDir != null && host.currentDir.canWriteWith(host))
                {
                    host.writable = true;
                }
                else
                {
                    host.writable = false;
                }
            }
            else
            {
                if (result.second != null)
                {
                    AppUtils.showError(this.folderHost, R.string.operation_failed, result.second, true);
                }
                // In this branch, the folder host receives the entries directly instead of through
                // the adapter.
                folderHost.onEntriesLoaded(result.first); // list was created before loading, so is valid even if loading failed
            }
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        if (this.listHost != null)
        {
            this.listHost.emptyView.setVisibility(View.INVISIBLE);
            // Runs on the UI thread before the background listing, so the spinner shows during the
            // load and the empty view is hidden until the result is known.
            this.listHost.progressView.setVisibility(View.VISIBLE);

            if (this.listHost.currentDir != null)
            {
                final FileBrowserActivity host = this.listHost;
                FileSource newEntry = this.listHost.currentDir;
                // build path
                host.pathBar.removeAllViews(); // remove previous breadcrumbs

                // (re-)add elements
                final List<PathSegment> breadcrumbs = newEntry.getBreadcrumbs();
                final LayoutInflater inflater = LayoutInflater.from(host);

                // add initial divider
                final View initialDivider = new View(host);
                // Adds a leading spacer 20 dp wide and 1 px high. Its width is 20 times the
                // density, rounded; for example, 20 × 2.75 = 55 px.
                initialDivider.setLayoutParams(new LinearLayout.LayoutParams(Math.round(20 * host.getResources().getDisplayMetrics().density), 1));
                host.pathBar.addView(initialDivider);

                // add breadcrumbs
                final int last = breadcrumbs.size() - 1;
                PathSegment breadcrumb;
                String name;
                View view;
                // Each segment view gets a PathClickListener carrying its name. A divider is
                // inflated between segments but not after the last one. Example: 3 segments give
                // spacer, segment, divider, segment, divider, segment.
                for (int i = 0; i <= last; ++i)
                {
                    breadcrumb = breadcrumbs.get(i);
                    name = breadcrumb.getName();
                    view = breadcrumb.createView(inflater, host.pathBar);
                    view.setOnClickListener(new PathClickListener(host, name));
                    host.pathBar.addView(view);
                    if (i != last)
                    {
                        inflater.inflate(R.layout.path_divider, host.pathBar, true);
                    }
                }
                // The scroll is posted with a 100 ms delay instead of running now, so the newly
                // added views are measured first. ScrollDownRunnable then scrolls to the far
                // right, where the last segment is.
                Runnable postExec = new ScrollDownRunnable(this.listHost);
                host.pathScroll.postDelayed(postExec, 100);
            }
        }
        else
        {
            // Folder-host branch: hides progress, shows the empty view, then reopens currentDir
            // through openDirectory with false as the second argument.
            this.folderHost.progressView.setVisibility(View.INVISIBLE);
            this.folderHost.emptyView.setVisibility(View.VISIBLE);

            if (this.folderHost.currentDir != null)
            {
                this.folderHost.openDirectory(this.folderHost.currentDir, false);
            }
        }
    }
}
