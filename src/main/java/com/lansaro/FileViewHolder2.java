package com.lansaro;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for file row in document list
 */
final class FileViewHolder2 {
	final FileAdapter adapter;

	TextView nameView;
	TextView dateView;
	TextView sizeView;
	ImageView iconView;

	/**
	 * Holds the row's child views, looked up once per created view.
	 */
	FileViewHolder2(FileAdapter adapter)

	{
		this.adapter = adapter;
	}

}
