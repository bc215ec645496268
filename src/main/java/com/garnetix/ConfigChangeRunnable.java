package com.garnetix;

/**
 * Run after a configuration change: the recently opened rows are bound again, so that their
 * width follows the new screen width.
 */
final class ConfigChangeRunnable implements Runnable {
    final RecentFilesFragment fragment;

    ConfigChangeRunnable(RecentFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.openedAdapter != null)
            fragment.openedAdapter.notifyDataSetChanged();
    }
}
