/*
 * Caches one row's child views; FileListAdapter2 creates it and stores it in the row's tag.
 */
package com.lansaro;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    TextView nameView;
    TextView dateView;
    TextView sizeView;
    ImageView iconView;

    final FileListAdapter2 owner;

    ViewHolder(FileListAdapter2 owner) {
        this.owner = owner;
    }
}
