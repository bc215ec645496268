/*
 * Holds the views of a swipeable recent-file row: the swipe scroller, the name, icon, size, date
 * and path texts, a delete label and the inner container. initViews looks each one up by id in the
 * given row view. A layout without one of these ids leaves that field null, because findViewById
 * returns null.
 */
package com.quanero;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivia.R;

public final class SwipeFileViewHolder extends RecyclerItemHolder {

    View containerView;
    TextView dateView;
    TextView deleteView;
    ImageView iconView;
    TextView nameView;
    TextView pathView;
    TextView sizeView;
    SwipeScrollView swipeView;
    final RecentFilesFragment owner;

    public SwipeFileViewHolder(RecentFilesFragment owner, View v) {
        super(v);
        this.owner = owner;
    }

    @Override
    protected final void initViews(View v) {
        swipeView = (SwipeScrollView) v.findViewById(R.id.swipe);
        nameView = (TextView) v.findViewById(R.id.name);
        iconView = (ImageView) v.findViewById(R.id.icon);
        sizeView = (TextView) v.findViewById(R.id.size);
        dateView = (TextView) v.findViewById(R.id.date);
        pathView = (TextView) v.findViewById(R.id.path);
        deleteView = (TextView) v.findViewById(R.id.delete);
        containerView = v.findViewById(R.id.container);
    }
}
