/*
 * Runnable that smoothly scrolls a TabBarView horizontally to the left edge of the selected tab's
 * view in its tab strip.
 */
package com.garletro;

import android.widget.LinearLayout;

public final class ScrollToSelectionTask implements Runnable {
    final TabBarView scroller;
    public ScrollToSelectionTask(TabBarView layout) {
        scroller = layout;
    }

    public final void run() {
        LinearLayout layout;
        int selection = scroller.tabStrip.getSelection();
        // A selection outside tabViews, such as -1, leaves the scroll position unchanged.
        if (selection >= 0 && selection < scroller.tabStrip.tabViews.size()) {
            layout = scroller.tabStrip.tabViews.get(selection);
        } else {
            layout = null;
        }
        if (layout != null) {
            scroller.smoothScrollTo(layout.getLeft(), 0);
        }
    }
}
