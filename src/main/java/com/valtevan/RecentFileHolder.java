/*
 * View holder for a recent-file row. It keeps the host fragment and the row's name, icon, size,
 * date and path views, which bindViews looks up by id. RecentFilesAdapter fills these views in
 * bindHolder.
 */
package com.valtevan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivia.R;

public final class RecentFileHolder extends ItemHolder {
    final RecentFilesFragment host;
    public TextView dateView;
    public ImageView iconView;
    public TextView nameView;
    public TextView pathView;
    public TextView sizeView;

    public RecentFileHolder(RecentFilesFragment recentfilesfragment, View view) {
        super(view);
        host = recentfilesfragment;
    }

    @Override
    protected final void bindViews(View view) {
        // A view whose id is missing from the inflated layout leaves its field null.
        nameView = (TextView)view.findViewById(R.id.name);
        iconView = (ImageView)view.findViewById(R.id.icon);
        sizeView = (TextView)view.findViewById(R.id.size);
        dateView = (TextView)view.findViewById(R.id.date);
        pathView = (TextView)view.findViewById(R.id.path);
    }
}
