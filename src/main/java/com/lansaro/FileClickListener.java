/*
 * Click handler for a file row that passes its entry to onFolderSelected on the adapter's browser,
 * or on its fragment when no browser is set.
 */
package com.lansaro;

import android.view.View;

final class FileClickListener implements View.OnClickListener
{
	final FileListAdapter adapter;
	final FileNode entry;
	
	FileClickListener(FileListAdapter adapter, FileNode entry)
	{
		this.adapter = adapter;
		this.entry = entry;
	}
	
	@Override
	public final void onClick(View view)
	{
		if (adapter.browser != null)
			adapter.browser.onFolderSelected(entry);
		else if (adapter.fragment != null)
			adapter.fragment.onFolderSelected(entry);
	}
}
