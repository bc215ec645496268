/*
 * Holds the views of one file_entry row, found by id in bindViews, so FileListAdapter can set the
 * icon, name, date, size and background without searching for them again.
 */
package com.garletro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivia.R;

public final class FileViewHolder extends ItemViewHolder {
    View containerView;
    TextView nameView;
    ImageView iconView;
    TextView dateView;
    TextView sizeView;

    public FileViewHolder(View view) {
        super(view);
    }

    @Override
    protected final void bindViews(View view) {
        // container is the row area whose background shows selection.
        containerView = view.findViewById(R.id.container);
        nameView = (TextView) view.findViewById(R.id.name);
        iconView = (ImageView) view.findViewById(R.id.icon);
        dateView = (TextView) view.findViewById(R.id.date);
        sizeView = (TextView) view.findViewById(R.id.size);
    }
}
