package com.lansaro;

/**
 * Run after a configuration change: the recently opened rows are bound again for the new layout.
 */
final class RestoreScrollRunnable implements Runnable {
    final RecentFilesFragment fragment;

    RestoreScrollRunnable(RecentFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.recentOpenedAdapter != null)
            fragment.recentOpenedAdapter.notifyDataSetChanged();
    }
}
