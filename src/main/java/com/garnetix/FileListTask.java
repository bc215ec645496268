/*
 * Lists the host's current directory in the background and shows the result. onPreExecute runs
 * first on the main thread, showing the spinner and rebuilding the breadcrumb path bar.
 * doInBackground then filters and sorts the children, and onPostExecute swaps them into the host's
 * adapter and updates the progress, empty view and scroll state. Any error is reported, yet
 * whatever entries were gathered are still shown.
 */
package com.garnetix;

import android.os.AsyncTask;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class FileListTask extends AsyncTask{
	final FileBrowserActivity legacyHost;
	final FileBrowserActivity fragmentHost;


	public FileListTask(FileBrowserActivity host){
		fragmentHost = host;
		legacyHost = null;
	}

	/**
	 * Returns a Pair of the entries and the error, where the error is null on success.
	 */
	private Pair loadEntries(){
		List entries = new ArrayList();

		try{
			if(fragmentHost != null){
				List children = fragmentHost.currentFile.list();

				if(children != null){
					Iterator i = children.iterator();
					while(i.hasNext()){
						FileNode file = (FileNode)i.next();

						// Directories are always kept; files are kept when filtering is off or
						// FileUtils.matchesFilter accepts them.
						if(file.isDirectory() || !fragmentHost.filterEnabled || FileUtils.matchesFilter(file)){
							entries.add(file);
						}
					}
				}
			}
			else{
				List children = legacyHost.currentFile.list();

				if(children != null){
					Iterator i = children.iterator();
					while(i.hasNext()){
						FileNode file = (FileNode)i.next();

						if(file.isDirectory() || !legacyHost.filterEnabled || FileUtils.matchesFilter(file)){
							entries.add(file);
						}
					}
				}
			}

			// Sorting lies inside the try, so a list cut short by an error comes back unsorted.
			Collections.sort(entries,new EntryComparator(this));
			return new Pair(entries,null);
		}
		catch(Throwable e){
			return new Pair(entries,e);
		}
	}

	@Override
	protected final Object doInBackground(Object[] args){
		return loadEntries();
	}

	@Override
	protected final void onPostExecute(Object object){
		Pair result = (Pair)object;

		if(result != null){
			if(fragmentHost != null){
				if(result.second != null){
					FileUtils.report(fragmentHost,R.string.operation_failed,(Throwable)result.second,true);
				}

				FileBrowserActivity host = fragmentHost;
				List entries = (List)result.first;

				if(entries != null){
					// The list reference is replaced rather than copied into, and the view scrolls
					// back to the top for the new directory.
					host.adapter.items = entries;
					host.adapter.notifyDataSetChanged();
					host.layoutManager.scrollToPosition(0);
				}

				host.progressView.setVisibility(View.INVISIBLE);
				// The empty view shows when the list is null or has no entries.
				host.emptyView.setVisibility(entries != null && entries.size() > 0 ? View.INVISIBLE : View.VISIBLE);
				host.listOffset = 0;
				// upEnabled follows whether the current directory reports itself writable for the
				// host.
				host.upEnabled = host.currentFile != null && host.currentFile.canWrite(host);
			}
			else{
				if(result.second != null){
					FileUtils.report(legacyHost,R.string.operation_failed,(Throwable)result.second,true);
				}

				legacyHost.onListUpdated((List)result.first);
			}
		}
	}

	@Override
	protected final void onPreExecute(){
		super.onPreExecute();

		if(fragmentHost != null){
			fragmentHost.emptyView.setVisibility(View.INVISIBLE);
			fragmentHost.progressView.setVisibility(View.VISIBLE);

			if(fragmentHost.currentFile != null){
				FileNode directory = fragmentHost.currentFile;

				fragmentHost.pathBar.removeAllViews();

				List fragments = directory.getBreadcrumbs();
				LayoutInflater inflater = LayoutInflater.from(fragmentHost);
				View fill = new View(fragmentHost);
				// Adds a leading spacer 20 density-independent pixels wide; at density 2.0 that is
				// Math.round(40.0) = 40 px.
				fill.setLayoutParams(new LinearLayout.LayoutParams(Math.round(20*fragmentHost.getResources().getDisplayMetrics().density),1));
				fragmentHost.pathBar.addView(fill);

				for(int i = 0, s = fragments.size(); i < s; i++){
					com.quanero.PathSegment fragment = (com.quanero.PathSegment)fragments.get(i);

					String path = fragment.getName();
					View view = fragment.createView(inflater,fragmentHost.pathBar);
					// Clicking a segment reopens the path named by that segment through
					// EntryClickListener.
					view.setOnClickListener(new EntryClickListener(fragmentHost,path));
					fragmentHost.pathBar.addView(view);

					// Dividers go only between segments, so three segments get two dividers.
					if(i != (s - 1)){
						inflater.inflate(R.layout.path_divider,fragmentHost.pathBar,true);
					}
				}

				// Scrolling is posted 100 ms later, after the new views have been added, so the
				// bar ends on its last segment.
				fragmentHost.pathScroll.postDelayed(new ScrollToEndRunnable(fragmentHost),100);
			}
		}
		else{
			legacyHost.progressView.setVisibility(View.INVISIBLE);
			legacyHost.emptyView.setVisibility(View.VISIBLE);

			if(legacyHost.currentFile != null){
				legacyHost.openFile(legacyHost.currentFile, false);
			}
		}
	}
}
