/*
 * Passes a file row's entry to the adapter host's onFileSelected, preferring legacyHost over
 * fragmentHost; with neither set, the click is ignored.
 */
package com.garnetix;

import android.view.View;

final class SelectEntryListener implements View.OnClickListener{
	final FileEntryAdapter adapter;
	final FileNode entry;

	SelectEntryListener(FileEntryAdapter adapter,FileNode file){
		this.adapter = adapter;
		this.entry = file;
	}

	@Override
	public final void onClick(View view){
		if(adapter.legacyHost != null){
			adapter.legacyHost.onFileSelected(entry);
		}
		else{
			if(adapter.fragmentHost != null){
				adapter.fragmentHost.onFileSelected(entry);
			}
		}
	}
}
