package com.garletro;

import android.view.View;

/** Click listener for breadcrumb path items. */
public final class PathClickListener implements View.OnClickListener
{
	/** Second host; no constructor sets it, so it stays null. */
	final FileBrowserActivity activity;
	/** Owning activity, or null. */
	final FileBrowserActivity fileBrowserOwner;
	final String path;

	public PathClickListener(FileBrowserActivity fileBrowserActivity,
			String path)
	{
		this.fileBrowserOwner = fileBrowserActivity;
		this.activity = null;
		this.path = path;
	}

	@Override
	public final void onClick(View view)
	{
		if (this.fileBrowserOwner != null)
		{
			FileEntry entry = FileLocator.locate(this.fileBrowserOwner, path);
			if (entry != null)
				this.fileBrowserOwner.navigateTo(entry, true);
		} else
		{
			FileEntry entry = FileLocator.locate(activity, path);
			if (entry != null)
				activity.navigateTo(entry, true);
		}
	}
}
