package com.garnetix;

import android.support.v7.widget.RecyclerView;

/**
 * Shared by both recent lists: adds each vertical scroll step to the fragment's counter.
 */
final class ListChangeObserver extends RecyclerView.OnScrollListener {
    final RecentFilesFragment fragment;

    ListChangeObserver(RecentFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        RecentFilesFragment.addToCounter(fragment, dy);
    }
}
