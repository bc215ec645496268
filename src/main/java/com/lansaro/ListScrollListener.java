package com.lansaro;

import android.support.v7.widget.RecyclerView;

/**
 * Shared by both recent lists: adds each vertical scroll step to the panel's offset.
 */
final class ListScrollListener extends RecyclerView.OnScrollListener {
    final RecentFilesFragment fragment;

    ListScrollListener(RecentFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        RecentFilesFragment.addScrollOffset(fragment, dy);
    }
}
