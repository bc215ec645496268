package com.quanero;

/**
 * Run after a configuration change: the recently opened rows are bound again, so that their
 * width follows the new screen width.
 */
final class DelayedScrollRunnable implements Runnable {
    final RecentFilesFragment fragment;

    DelayedScrollRunnable(RecentFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.recentOpenedAdapter != null)
            fragment.recentOpenedAdapter.notifyDataSetChanged();
    }
}
