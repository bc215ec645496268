/*
 * Holds one list row's name text, button and row layout, which are filled in after construction,
 * for a FileListAdapter.
 */
package com.garrivia;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

final class FileItemRowHolder {
	final FileListAdapter owner;
	TextView nameText;
	Button updateButton;
	View rowLayout;
	FileItemRowHolder(final FileListAdapter owner) {
		this.owner = owner;
	}
}
