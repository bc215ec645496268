/*
 * Holds the views of one recent-file row: name, icon, size, date and path. initViews looks each
 * one up by id in the given row view, and RecentFilesAdapter.bindHolder then fills them from a
 * recent-file entry.
 */
package com.quanero;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivia.R;

public final class RecentFileViewHolder extends RecyclerItemHolder {

    public TextView dateView;
    public ImageView iconView;
    public TextView nameView;
    public TextView pathView;
    public TextView sizeView;
    final RecentFilesFragment owner;

    public RecentFileViewHolder(RecentFilesFragment owner, View v) {
        super(v);
        this.owner = owner;
    }

    @Override
    protected final void initViews(View v) {
        nameView = (TextView) v.findViewById(R.id.name);
        iconView = (ImageView) v.findViewById(R.id.icon);
        sizeView = (TextView) v.findViewById(R.id.size);
        dateView = (TextView) v.findViewById(R.id.date);
        pathView = (TextView) v.findViewById(R.id.path);
    }
}
