/*
 * Runs the ToolAction bound to one submenu item when that item is clicked. It always returns true,
 * which reports the click as handled even when no action is bound.
 */
package com.quanero;

import android.view.MenuItem;

final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener
{
    final ActionMenuProvider owner;
    private ToolAction entry;

    public MenuItemClickListener(final ActionMenuProvider owner, final ToolAction entry)
    {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem item)
    {
        if (this.entry != null)
        {
            item.getActionView();
            this.entry.execute();
        }
        return true;
    }
}
