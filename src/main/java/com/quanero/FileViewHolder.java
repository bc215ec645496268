/*
 * Holds the container, name, icon, date and size views of one file_entry row. They are looked up
 * by id in initViews, so FileListAdapter can fill them on each bind without searching the layout
 * again.
 */
package com.quanero;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivia.R;

public final class FileViewHolder extends RecyclerItemHolder
{
    TextView nameView;
    TextView dateView;
    TextView sizeView;
    ImageView iconView;
    View containerView;

    public FileViewHolder(final View itemView)
    {
        super(itemView);
    }

    @Override
    protected final void initViews(final View item)
    {
        this.containerView = item.findViewById(R.id.container);
        this.nameView = (TextView) item.findViewById(R.id.name);
        this.iconView = (ImageView) item.findViewById(R.id.icon);
        this.dateView = (TextView) item.findViewById(R.id.date);
        this.sizeView = (TextView) item.findViewById(R.id.size);
    }
}
