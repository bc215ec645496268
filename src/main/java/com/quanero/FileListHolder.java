/*
 * Holds the name, icon, date and size views of one FileListAdapter2 row, together with its
 * adapter.
 */
package com.quanero;

import android.widget.ImageView;
import android.widget.TextView;

final class FileListHolder
{
	final FileListAdapter2 owner;
	TextView nameView;
	ImageView iconView;
	TextView dateView;
	TextView sizeView;
	
	FileListHolder(final FileListAdapter2 adapter)
	{
		super();
		owner = adapter;
	}
}
