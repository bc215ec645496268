/*
 * Handles a click on a TabStrip tab by selecting the view's index in tabs and passing that index
 * to onTabClickListener when one is set.
 */
package com.garletro;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
    final TabStrip tabStrip;

    public TabClickListener(TabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    public final void onClick(View view) {
        int indexOf = this.tabStrip.tabs.indexOf(view);
        this.tabStrip.setSelection(indexOf);
        if (this.tabStrip.onTabClickListener != null) {
            this.tabStrip.onTabClickListener.onItemSelected(indexOf);
        }
    }
}
