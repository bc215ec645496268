package com.garletro;

/**
 * Run after a configuration change: the recently opened rows are bound again, so that their
 * width follows the new screen width, and the empty view is checked again.
 */
final class EmptyStateRunnable implements Runnable {
    final RecentFilesFragment fragment;

    EmptyStateRunnable(RecentFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.openedAdapter != null)
            fragment.openedAdapter.notifyDataSetChanged();
        fragment.updateEmptyState();
    }
}
