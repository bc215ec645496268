/*
 * Caches one row's child views, so FileListAdapterNl calls findViewById only when it inflates a
 * row.
 */
package com.garrivia;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

final class FileRowHolderNl {
    TextView nameText;
    View layout;
    Button updateButton;
    final FileListAdapterNl adapter;
    FileRowHolderNl(FileListAdapterNl adapter) {
    	this.adapter = adapter;
    }
}
