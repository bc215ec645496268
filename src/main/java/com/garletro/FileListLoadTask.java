/*
 * Lists a folder for the file browser. onPreExecute shows the progress view and rebuilds the
 * breadcrumb bar. doInBackground lists, filters and sorts the current folder. onPostExecute gives
 * the list to the adapter and updates the empty, progress and write-state fields. A failure while
 * listing comes back alongside the entries gathered so far instead of being thrown.
 */
package com.garletro;

import android.os.AsyncTask;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garrivia.R;
import com.quanero.PathSegment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Task that loads the contents of a folder. */
public final class FileListLoadTask extends AsyncTask
{
	/** Second host; no constructor sets it, so it stays null. */
	final FileBrowserActivity activity;
	/** Owning activity, or null. */
	final FileBrowserActivity fileBrowser;

	/**
	 * Only the browser's constructor exists, so activity stays null. Every method branches on
	 * fileBrowser.
	 */
	public FileListLoadTask(FileBrowserActivity activity)
	{
		this.activity = null;
		this.fileBrowser = activity;
	}

	/**
	 * Directories are always kept, while files are kept only when filtering is off or AppUtils
	 * accepts them. The list is sorted with folders first, then by lower-cased name. Any Throwable
	 * is returned as the pair's second element with the partial list, which may then be unsorted.
	 */
	private Pair loadFiles()
	{
		List list = new ArrayList();

		try
		{
			if (this.fileBrowser != null)
			{
				List entries = fileBrowser.currentFolder.listFiles();
				if (entries != null)
					for (Object raw : entries)
					{
						FileEntry entry = (FileEntry) raw;
						if (entry.isDirectory()
								|| !fileBrowser.filterEnabled
								|| AppUtils.isAcceptedFile(entry))
							list.add(entry);
					}
			} else
			{
				List entries = activity.currentFolder.listFiles();
				if (entries != null)
				{
					for (Object raw : entries)
					{
						FileEntry entry = (FileEntry) raw;
						if (entry.isDirectory()
								|| !activity.filterEnabled
								|| AppUtils.isAcceptedFile(entry))
							list.add(entry);
					}
				}
			}

			Collections.sort(list, new FileEntryComparator(this));
			return new Pair(list, null);
		} catch (Throwable e)
		{
			return new Pair(list, e);
		}
	}

	@Override
	protected final Object doInBackground(Object[] args)
	{
		return this.loadFiles();
	}

	@Override
	protected final void onPostExecute(Object src)
	{
		Pair payload = (Pair) src;

		if (payload != null)
		{
			if (this.fileBrowser != null)
			{
				// The error is shown, but the partial list still replaces the adapter's items.
				if (payload.second != null)
					AppUtils.showError(this.fileBrowser, R.string.operation_failed,
							(Throwable) payload.second, true);
				FileBrowserActivity browser = this.fileBrowser;
				List loaded = (List) payload.first;

				if (loaded != null)
				{
					browser.adapter.items = loaded;
					browser.adapter.notifyDataSetChanged();
					// The list belongs to a newly loaded folder, so it is scrolled back to the
					// top.
					browser.layoutManager.scrollToPosition(0);
				}
				browser.progressView.setVisibility(View.INVISIBLE);
				browser.emptyView
						.setVisibility(loaded == null || loaded.size() <= 0 ? View.VISIBLE
								: View.INVISIBLE);
				browser.pendingCount = 0;
				// showDirectories follows whether the current folder can be written, and a null
				// folder counts as not writable.
				if (browser.currentFolder == null
						|| !browser.currentFolder.canWrite(this.fileBrowser))
					browser.showDirectories = false;
				else
					browser.showDirectories = true;
			} else
			{
				if (payload.second != null)
					AppUtils.showError(this.activity, R.string.operation_failed,
							(Throwable) payload.second, true);
				activity.showEntries((List) payload.first);
			}
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		if (this.fileBrowser != null)
		{
			this.fileBrowser.emptyView.setVisibility(View.INVISIBLE);
			this.fileBrowser.progressView.setVisibility(View.VISIBLE);
			if (this.fileBrowser.currentFolder != null)
			{
				FileBrowserActivity browser = fileBrowser;
				FileEntry currentFolder = this.fileBrowser.currentFolder;
				int numEntries;
				// The breadcrumbs are rebuilt from scratch: a 20 dp spacer, then one view per
				// segment with a divider between segments but none after the last. Three segments
				// A, B and C give spacer, A, divider, B, divider, C.
				browser.pathBar.removeAllViews();
				List breadcrumbs = currentFolder.getBreadcrumbs();
				LayoutInflater inflater = LayoutInflater.from(browser);
				View spacer = new View(browser);
				spacer.setLayoutParams(new LinearLayout.LayoutParams(Math
						.round(20 * browser.getResources()
								.getDisplayMetrics().density), 1));
				browser.pathBar.addView(spacer);
				numEntries = breadcrumbs.size();
				for (int i = 0; i < numEntries; i++)
				{
					PathSegment pathEntry = (PathSegment) breadcrumbs.get(i);
					String path = pathEntry.getName();
					View element = pathEntry
							.createView(inflater, browser.pathBar);
					// Tapping a segment navigates to that segment's name through
					// PathClickListener.
					element.setOnClickListener(new PathClickListener(
							browser, path));
					browser.pathBar.addView(element);
					if (i != numEntries - 1)
						inflater.inflate(R.layout.path_divider,
								browser.pathBar, true);
				}
				// The scroll is posted to run 100 ms later, after the new breadcrumb views have
				// been added.
				browser.pathScroll.postDelayed(new ScrollDownTask(browser),
						100L);
			}
		} else
		{
			this.activity.emptyView.setVisibility(View.INVISIBLE);
			this.activity.progressView.setVisibility(View.VISIBLE);
			if (this.activity.currentFolder != null)
				this.activity.navigateTo(this.activity.currentFolder, false);
		}
	}
}
