package com.garletro;

import android.support.v7.widget.RecyclerView;

/**
 * Shared by both recent lists: adds each vertical scroll step to the fragment's scroll offset.
 */
final class RecentDataObserver extends RecyclerView.OnScrollListener {
    final RecentFilesFragment fragment;

    RecentDataObserver(RecentFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        RecentFilesFragment.addToScrollOffset(fragment, dy);
    }
}
