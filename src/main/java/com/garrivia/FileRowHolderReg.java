/*
 * Caches one row's child views, so FileListAdapterReg calls findViewById only when it inflates a
 * row.
 */
package com.garrivia;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

final class FileRowHolderReg {
    TextView nameText;
    View layout;
    Button updateButton;
    final FileListAdapterReg adapter;
    FileRowHolderReg(FileListAdapterReg adapter) {
    	this.adapter = adapter;
    }
}
