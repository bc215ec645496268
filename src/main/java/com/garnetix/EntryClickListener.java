/*
 * Click handler for one breadcrumb in the path bar: it resolves its stored path through
 * Theme.resolveNode and opens the result in the host, doing nothing when that resolves to null.
 */
package com.garnetix;

import android.view.View;

public final class EntryClickListener implements View.OnClickListener{
	final FileBrowserActivity legacyHost;
	final FileBrowserActivity fragmentHost;
	final String path;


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
				fragmentHost.openFile(file,true);
			}
		}
		else{
			FileNode file = Theme.resolveNode(legacyHost,path);

			if(file != null){
				legacyHost.openFile(file,true);
			}
		}
	}
}
