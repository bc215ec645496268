package com.quanero;

import android.view.View;

/**
 * A click on a tab's title selects that tab.
 */
final class TabTitleClickListener implements View.OnClickListener {
    final TabBar tabBar;

    TabTitleClickListener(TabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public final void onClick(View v) {
        int index = tabBar.tabTitles.indexOf(v);
        tabBar.setSelection(index);
        if (tabBar.onTabClickListener != null)
            tabBar.onTabClickListener.onIndexSelected(index);
    }
}
