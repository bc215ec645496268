package com.lansaro;

import android.view.View;

/**
 * Handles clicks on the tabs: selects the clicked tab and notifies the listener.
 */
public final class TabStripClickListener implements View.OnClickListener {

    final tastri2 tabSwitcher;

    public TabStripClickListener(tastri2 tabSwitcher) {
        this.tabSwitcher = tabSwitcher;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public final void onClick(View v) {
        // indexOf gives -1 for a view not in tabs, and that -1 reaches setSelection and the
        // listener unchanged.
        int newSelection = tabSwitcher.tabs.indexOf(v);
        tabSwitcher.setSelection(newSelection);

        if (null != tabSwitcher.tabClickListener)
            tabSwitcher.tabClickListener.onTabSelected(newSelection);
    }

}
