package com.lansaro;

import android.view.View;

public final class PathSegmentClickListener implements View.OnClickListener {
	final FileBrowserActivity2 panel;
	final FileBrowserActivity2 screen;
	final String path;
	
	/**
	 * Only one of panel and screen is set.
	 */
	public PathSegmentClickListener(FileBrowserActivity2 screen, String path) {
		this.screen = screen;
		this.panel = null;
		this.path = path;
	}
	@Override
	public final void onClick(View view) {
	    // The screen is checked first. A path that resolves to null is ignored and leaves the
	    // current folder open.
	    if(screen != null) {
		    // Resolve the folder at this path and open it.
		    FileNode node = FileFinder.findFile(screen, path);
		    if(node != null) {
		    	screen.openFolder(node, true);
		    }
	    }
	    else {
	    	// Resolve the folder at this path and open it.
	    	FileNode node = FileFinder.findFile(panel, path);
	    	if(node != null) {
	    		panel.openFolder(node, true);
	    	}
	    }
	}
}
