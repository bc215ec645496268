/*
 * Passes the id of the chosen popup menu item, narrowed to a short, to molc's
 * controller.handleCommand, and returns true so the click counts as handled.
 */
package com.garrivia;

import android.view.MenuItem;
import android.widget.PopupMenu;

final class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final ShowPopupMenuListener popupListener;

    PopupMenuItemListener(ShowPopupMenuListener popupListener) {
        this.popupListener = popupListener;
    }

    public final boolean onMenuItemClick(MenuItem paramMenuItem) {
        this.popupListener.owner.controller.handleCommand((short) paramMenuItem.getItemId());
        return true;
    }
}
