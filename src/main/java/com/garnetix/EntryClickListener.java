package com.garnetix;

import android.view.View;

/**
 * Breadcrumb click handler. It keeps only the path string and resolves it at click time; if it no
 * longer resolves to a node, the click does nothing.
 */
public final class EntryClickListener implements View.OnClickListener{
	final BaseListActivity legacyHost;
	final FileBrowserActivity fragmentHost;
	final String path;

	public EntryClickListener(BaseListActivity host,String path){
		legacyHost = host;
		fragmentHost = null;
		this.path = path;
	}

	public EntryClickListener(FileBrowserActivity host,String path){
		fragmentHost = host;
		legacyHost = null;
		this.path = path;
	}

	@Override
	public final void onClick(View view){
		if(fragmentHost != null){
			FileNode file = Theme.resolveNode(fragmentHost,path);

			if(file != null){
				fragmentHost.openEntry(file,true);
			}
		}
		else{
			FileNode file = Theme.resolveNode(legacyHost,path);

			if(file != null){
				legacyHost.openEntry(file,true);
			}
		}
	}
}
