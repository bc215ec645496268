package com.garletro;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * On the recently opened list: when the list starts to scroll, rows slid aside to their delete
 * label slide back.
 */
final class RecentScrollListener extends RecyclerView.OnScrollListener {
    final RecentFilesFragment fragment;

    RecentScrollListener(RecentFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int state) {
        if (state != RecyclerView.SCROLL_STATE_DRAGGING)
            return;
        for (int i = 0; i < view.getChildCount(); i++) {
            View row = view.getChildAt(i).findViewById(com.garrivia.R.id.swipe);
            if (row != null)
                row.scrollTo(0, 0);
        }
    }
}
