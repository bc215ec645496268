/*
 * Runs one submenu entry's action when its item is clicked; a null entry does nothing.
 */
package com.garnetix;

import android.view.MenuItem;

final class MenuItemActionListener implements
        MenuItem.OnMenuItemClickListener {

    final OverflowMenuProvider owner;
    private MenuEntry entry;

    public MenuItemActionListener(OverflowMenuProvider owner, MenuEntry menuEntry) {
        this.owner = owner;
        this.entry = menuEntry;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (this.entry != null) {
            MenuEntry entry = this.entry;
            item.getActionView();
            entry.action();
        }
        // Returning true marks the click as consumed in every case.
        return true;
    }
}
