package com.lansaro;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * On the recently opened list: when the list starts to scroll, rows slid aside (a row's
 * horizontal scroller, id swipe) slide back.
 */
final class RecentTouchListener extends RecyclerView.OnScrollListener {
    final RecentFilesFragment fragment;

    RecentTouchListener(RecentFilesFragment fragment) {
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
