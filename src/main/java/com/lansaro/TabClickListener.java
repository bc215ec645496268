package com.lansaro;

import android.view.View;

/**
 * Handles clicks on the tabs: selects the clicked tab and notifies the listener.
 */
public final class TabClickListener implements View.OnClickListener {

    final TabStrip tabBar;

    public TabClickListener(TabStrip tabBar) {
        this.tabBar = tabBar;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public final void onClick(View v) {
        // indexOf gives -1 for a view that is not a tab, and that -1 is passed on unchanged.
        final int newSelection = tabBar.tabs.indexOf(v);
        tabBar.setSelection(newSelection);
        if (null != tabBar.onTabClickListener)
            tabBar.onTabClickListener.onTabSelected(newSelection);
    }
}
