/*
 * Holds the name, icon, date and size views of one FileListAdapter3 row, stored as that row's tag.
 */
package com.quanero;

import android.widget.ImageView;
import android.widget.TextView;

final class FileRowHolder 
{
	final FileListAdapter3 owner;
	TextView nameView;
	ImageView iconView;
	TextView dateView;
	TextView sizeView;
	
	FileRowHolder(final FileListAdapter3 adapter)
	{
		super();
		owner = adapter;
	}
}
