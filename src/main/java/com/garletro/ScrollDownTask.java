package com.garletro;

import android.widget.ScrollView;

/**
 * The only constructor sets activity, so fragment stays null; run() scrolls the browser's
 * pathScroll fully to its right end.
 */
public final class ScrollDownTask implements Runnable {
    final FileBrowserActivity fragment;
    final FileBrowserActivity activity;

    public ScrollDownTask(FileBrowserActivity activity) {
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
