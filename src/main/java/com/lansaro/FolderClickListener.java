/*
 * Click handler for a folder row that opens its entry through openFolder with true, on the
 * adapter's browser or, when none is set, on its fragment.
 */
package com.lansaro;

import android.view.View;

final class FolderClickListener implements View.OnClickListener
{
	final FileListAdapter adapter;
	final FileNode entry;
	
	FolderClickListener(FileListAdapter adapter, FileNode entry)
	{
		this.adapter = adapter;
		this.entry = entry;
	}
	
	@Override
	public final void onClick(View view)
	{
		if (adapter.browser != null)
			adapter.browser.openFolder(entry, true);
		else if (adapter.fragment != null)
			adapter.fragment.openFolder(entry, true);
	}
}
