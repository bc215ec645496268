/*
 * Lists the current folder of a FileBrowserActivity2 off the UI thread, filters and sorts the
 * entries, then shows them. onPreExecute runs first on the UI thread: it shows the progress view
 * and rebuilds the breadcrumb bar. doInBackground calls loadFiles, which returns a Pair of the
 * entry list and any caught Throwable. onPostExecute reports the error, installs the list in the
 * screen's adapter and updates the empty view and the writable flag.
 */
package com.lansaro;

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
import com.quanero.PathSegment;

// A reusable class for loading the files in the current folder.
public final class FileLoadTask extends AsyncTask {
	final FileBrowserActivity2 filePanel;
	/**
	 * Screen whose folder, adapter, list and status views this task reads and updates.
	 */
	final FileBrowserActivity2 fileScreen;
	
	public FileLoadTask(FileBrowserActivity2 fileScreen) {
	    this.filePanel = null;
		this.fileScreen = fileScreen;
	}
	
	// Load the files in the current folder.
	private Pair loadFiles() {
		// Created before the try, so a failure still returns whatever entries were gathered up to
		// that point.
		List files = new ArrayList();
		Pair result;
		try {
			if(fileScreen != null) {
				List entries = fileScreen.currentFolder.listFiles();
				if(entries != null) {
					Iterator iterator = entries.iterator();
					while(iterator.hasNext()) {
						FileNode node = (FileNode)iterator.next();
						// An entry is dropped only when it is not a directory, filterEnabled is on
						// and FileUtils.isHidden is false for it; directories are always kept, and
						// with filterEnabled off every entry is kept.
						if(!(!node.isDirectory() && fileScreen.filterEnabled && !FileUtils.isHidden(node)))
							files.add(node);
					}
				}
			}
			else {
				List entries = filePanel.currentFolder.listFiles();
				if(entries != null) {
					Iterator iterator = entries.iterator();
					while(iterator.hasNext()) {
						FileNode node = (FileNode)iterator.next();
						if(!(!node.isDirectory() && filePanel.showHidden && !FileUtils.isHidden(node)))
							files.add(node);
					}
				}
			}
			// Sorting also runs in the background; FileEntryComparator puts directories first.
			Collections.sort(files, new FileEntryComparator(this));
			result = new Pair(files, null);
		}
		catch(Throwable exception) {
			// Any Throwable, errors included, is caught and carried to onPostExecute instead of
			// ending the task.
			result = new Pair(files, exception);
		}
		return result;
	}
	
    /**
     * The params are not used; all input comes from the screen's current folder.
     */
    @Override protected final Object doInBackground(Object[] params) {
        return loadFiles();
    }
    /**
     * Runs on the UI thread with the Pair from doInBackground. Any error is shown first, and any
     * list, even a partial one, is still displayed.
     */
    @Override protected final void onPostExecute(Object result) {
    	Pair valuePair = (Pair)result;
    	if(valuePair != null) {
	    	if(fileScreen != null) {
			    if(valuePair.second != null) {
		    	   FileUtils.showError(fileScreen, R.string.operation_failed, (Throwable)valuePair.second, true);
		    	}
		    	List files = (List)valuePair.first;
		    	if(files != null) {
		    		// The adapter's list is replaced outright before notifying it, and the list
		    		// scrolls back to the top.
		    		fileScreen.fileAdapter.items = files;
		    		fileScreen.fileAdapter.notifyDataSetChanged();
		    		fileScreen.fileList.scrollToPosition(0);
		    	}
		    	fileScreen.progressView.setVisibility(View.INVISIBLE);
		    	// The empty view shows when there is no list or the list has zero entries.
		    	fileScreen.emptyView.setVisibility(files != null && files.size() > 0 ? View.INVISIBLE : View.VISIBLE);
		    	fileScreen.scrollPosition = 0;
		    	// The flag is recomputed on every load from the new folder; a null folder counts
		    	// as not writable.
		    	if(fileScreen.currentFolder != null && fileScreen.currentFolder.isWritable(fileScreen)) {
		    		fileScreen.writable = true;
		    	}
		    	else {
		    		fileScreen.writable = false;
		    	}
		    }
		    else {
		    	if(valuePair.second != null) {
		    	   FileUtils.showError(filePanel, R.string.operation_failed, (Throwable)valuePair.second, true);
		    	}
	    	    filePanel.onItemsLoaded((List)valuePair.first);
		    }
	    }
    }
    @Override
    protected final void onPreExecute() {
    	super.onPreExecute();
    	// The progress view stays visible until onPostExecute hides it.
    	if(fileScreen != null) {
    		fileScreen.emptyView.setVisibility(View.INVISIBLE);
    		fileScreen.progressView.setVisibility(View.VISIBLE);
 	    	// Update the breadcrumbs.
	    	if(fileScreen.currentFolder != null) {
	    		// Old breadcrumbs are removed first, so each load rebuilds the whole trail.
	    		fileScreen.pathLayout.removeAllViews();
	    		List segments = fileScreen.currentFolder.getBreadcrumbs();
	    		LayoutInflater inflater = LayoutInflater.from(fileScreen);
	    		View spacer = new View(fileScreen);
	    		// The leading spacer is 20 dp wide in pixels and 1 px tall; at density 2.0 it is
	    		// 40 px wide.
	    		spacer.setLayoutParams(new LinearLayout.LayoutParams(Math.round(20.0f
	    				* fileScreen.getResources().getDisplayMetrics().density), 1));
	    		fileScreen.pathLayout.addView(spacer);
	    		int count = segments.size();
	    		for(int i = 0; i < count; i++) {
	    			PathSegment segment = (PathSegment)segments.get(i);
	    			String path = segment.getName();
	    			View segmentView = segment.createView(inflater, fileScreen.pathLayout);
	    			// Each segment's listener gets that segment's getName value as the path to
	    			// open.
	    			segmentView.setOnClickListener(new PathSegmentClickListener(fileScreen, path));
	    			fileScreen.pathLayout.addView(segmentView);
	    			// Dividers go only between segments, so n segments get n-1 dividers.
	    			if(i != count - 1) {
	    				inflater.inflate(R.layout.path_divider, fileScreen.pathLayout, true);
	    			}
	    		}
	    		// The scroll of the path bar is posted 100 ms later rather than run now, while the
	    		// views just added are not yet measured.
	    		fileScreen.pathScroll.postDelayed(new ScrollToBottomRunnable(fileScreen), 100L);
	    		return;
			}
	    }
	    else {
	    	filePanel.progressView.setVisibility(View.INVISIBLE);
	    	filePanel.emptyView.setVisibility(View.VISIBLE);
	    	// Update the breadcrumbs and other info.
	    	if(filePanel.currentFolder != null) {
				filePanel.openFolder(filePanel.currentFolder, false);
			}	
	    }	
    }
}
