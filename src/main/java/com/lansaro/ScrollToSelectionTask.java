/*
 * Runnable that smooth-scrolls a TabBarView horizontally so that the left edge of its selected tab
 * sits at the scroll origin.
 */
package com.lansaro;

import android.widget.LinearLayout;

public final class ScrollToSelectionTask implements Runnable {
    final TabBarView scroller;

    public ScrollToSelectionTask(TabBarView scroller) {
        this.scroller = scroller;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public final void run() {
        final int selectedIndex = scroller.tabStrip.getSelection();
        LinearLayout selectedChild = null;
        // A selection of -1, or an index past the end of tabViews, leaves selectedChild null, so
        // run does nothing.
        if (selectedIndex >= 0 && selectedIndex < scroller.tabStrip.tabViews.size()) {
            selectedChild = (LinearLayout) scroller.tabStrip.tabViews.get(selectedIndex);
        }
        if (null != selectedChild) {
            final int scrollPos = selectedChild.getLeft();
            scroller.smoothScrollTo(scrollPos, 0);
        }
    }

}
