package com.valtevan;

/**
 * Run after a configuration change: the recently opened rows are bound again, so that their
 * width follows the new screen width.
 */
final class RecentLayoutRefresher implements Runnable {
    final RecentFilesFragment fragment;

    RecentLayoutRefresher(RecentFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.openedAdapter != null)
            fragment.openedAdapter.notifyDataSetChanged();
    }
}
