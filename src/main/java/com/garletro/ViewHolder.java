/*
 * Holds one list row's child views and its adapter; FileListAdapter2.createView fills it and
 * bindView reads it.
 */
package com.garletro;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

	final FileListAdapter2 adapter;
	TextView nameView;
	ImageView iconView;
	TextView dateView;
	TextView sizeView;
	
	ViewHolder(FileListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
