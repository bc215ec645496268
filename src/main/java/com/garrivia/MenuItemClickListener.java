/*
 * Passes the id of the chosen popup-menu item, narrowed to short, to
 * AppState2.instance.onMenuAction.
 */
package com.garrivia;

import android.view.MenuItem;
import android.widget.PopupMenu;

final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final PopupMenuClickListener popupMenu;

    MenuItemClickListener(final PopupMenuClickListener popupMenu) {
        this.popupMenu = popupMenu;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        AppState2.instance.onMenuAction((short) item.getItemId());
        // Returning true marks the item click as handled.
        return true;
    }
}
