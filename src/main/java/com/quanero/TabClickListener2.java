/*
 * Click handler for a TabBar's tab views: it selects the clicked view's index in tabViews, then
 * passes that index to onTabClickListener when one is set.
 */
package com.quanero;

import android.view.View;

public final class TabClickListener2 implements View.OnClickListener {
    final TabBar tabBar;

    public TabClickListener2(TabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public final void onClick(View v) {
        int index = tabBar.tabViews.indexOf(v);
        tabBar.setSelection(index);
        if (tabBar.onTabClickListener != null) {
            tabBar.onTabClickListener.onIndexSelected(index);
        }
    }
}
