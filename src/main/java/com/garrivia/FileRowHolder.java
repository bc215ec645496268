/*
 * Caches one row's name text, layout and update button, so FileListAdapter3 looks them up once per
 * inflated view.
 */
package com.garrivia;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

final class FileRowHolder {
    TextView nameText;
    View layout;
    Button updateButton;
    final FileListAdapter3 adapter;
    FileRowHolder(FileListAdapter3 adapter) {
    	this.adapter = adapter;
    }
}
