package com.garletro;

import android.widget.ScrollView;

/**
 * Exactly one of fragment and activity is set; run() scrolls the pathScroll of whichever was given
 * fully to its right end.
 */
public final class ScrollDownTask implements Runnable {
    final FileBrowserFragment fragment;
    final FileBrowserActivity_ activity;

    public ScrollDownTask(FileBrowserFragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    public ScrollDownTask(FileBrowserActivity_ activity) {
        this.activity = activity;
        this.fragment = null;
    }

    @Override
    public final void run() {
        if (activity != null) {
            activity.pathScroll.fullScroll(ScrollView.FOCUS_RIGHT);
        } else {
            fragment.pathScroll.fullScroll(ScrollView.FOCUS_RIGHT);
        }
    }
}
