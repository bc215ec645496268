/*
 * Caches one row's three views for FileListAdapter2, which fills them in and stores the holder as
 * the row's tag.
 */
package com.garrivia;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

final class FileListRowHolder {
	final FileListAdapter2 owner;
	TextView nameText;
	Button updateButton;
	View rowLayout;
	FileListRowHolder(final FileListAdapter2 owner) {
		this.owner = owner;
	}
	
	
}
