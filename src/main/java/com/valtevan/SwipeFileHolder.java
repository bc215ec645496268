/*
 * Row holder for the swipe layout. Besides the name, icon, size, date and path views, it holds the
 * SwipeView, the delete label and the container view.
 */
package com.valtevan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivia.R;

/**
 * Row holder for the swipe-to-delete layout. It keeps the owning fragment.
 */
public final class SwipeFileHolder extends ItemHolder {
    final RecentFilesFragment fragment;
    View containerView;
    TextView dateView;
    TextView deleteView;
    ImageView iconView;
    TextView nameView;
    TextView pathView;
    SwipeView swipeView;
    TextView sizeView;

    public SwipeFileHolder(RecentFilesFragment recentfilesfragment, View view) {
        super(view);
        fragment = recentfilesfragment;
    }

    @Override
    protected final void bindViews(View view) {
        // The fields are package-private, so binding code in this package sets them directly. Any
        // id that is absent from the layout leaves its field null.
        swipeView = (SwipeView)view.findViewById(R.id.swipe);
        nameView = (TextView)view.findViewById(R.id.name);
        iconView = (ImageView)view.findViewById(R.id.icon);
        sizeView = (TextView)view.findViewById(R.id.size);
        dateView = (TextView)view.findViewById(R.id.date);
        pathView = (TextView)view.findViewById(R.id.path);
        deleteView = (TextView)view.findViewById(R.id.delete);
        containerView = view.findViewById(R.id.container);
    }
}
