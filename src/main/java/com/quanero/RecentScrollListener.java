package com.quanero;

import android.support.v7.widget.RecyclerView;

/**
 * Shared by both recent lists: adds each vertical scroll step to the offset.
 */
final class RecentScrollListener extends RecyclerView.OnScrollListener {
    final RecentFilesFragment fragment;

    RecentScrollListener(RecentFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        RecentFilesFragment.addOffset(fragment, dy);
    }
}
