/*
 * Runnable that smoothly scrolls the owning TabStripView horizontally to the left edge of its
 * selected tab. A selection outside the tabViews range does nothing.
 */
package com.quanero;

import android.widget.LinearLayout;

public final class ScrollToSelectionTask implements Runnable {
    final TabStripView owner;

    public ScrollToSelectionTask(TabStripView tabView) {
        owner = tabView;
    }

    @Override
    public final void run() {
        TabBar tabBar = owner.tabStrip;
        int sel = owner.tabStrip.getSelection();
        LinearLayout selected = null;
        if (sel >= 0 && sel < tabBar.tabViews.size()) {
            selected = (LinearLayout)tabBar.tabViews.get(sel);
        }
        if (selected != null) {
            int left = selected.getLeft();
            owner.smoothScrollTo(left, 0);
        }
    }
}
