/*
 * Sends a submenu item click to the MenuAction it was built for, calling perform.
 */
package com.lansaro;

import android.view.MenuItem;

final class MenuActionClickListener implements MenuItem.OnMenuItemClickListener {
    final OverflowActionProvider provider;
    private MenuAction entry;

    public MenuActionClickListener(OverflowActionProvider owner, MenuAction item) {
        provider = owner;
        entry = item;
    }
    
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // A null entry makes the click a no-op that still returns true.
        if(entry != null) {
            item.getActionView();
            entry.perform();
        }
        return true; //processed menu item click
    }
}
