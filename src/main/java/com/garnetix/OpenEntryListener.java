/*
 * Opens a directory row's entry through the adapter's host, trying legacyHost first and
 * fragmentHost next; with neither set the click does nothing.
 */
package com.garnetix;

import android.view.View;

final class OpenEntryListener implements View.OnClickListener{
	final FileEntryAdapter adapter;
	final FileNode entry;

	OpenEntryListener(FileEntryAdapter adapter,FileNode file){
		this.adapter = adapter;
		this.entry = file;
	}

	@Override
	public final void onClick(View view){
		if(adapter.legacyHost != null){
			adapter.legacyHost.openFile(entry,true);
		}
		else{
			if(adapter.fragmentHost != null){
				adapter.fragmentHost.openFile(entry,true);
			}
		}
	}
}
