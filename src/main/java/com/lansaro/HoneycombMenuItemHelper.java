/*
 * Asks the platform to always show the menu item as an action-bar button through
 * MenuItem.setShowAsAction.
 */
package com.lansaro;

import android.view.MenuItem;

class HoneycombMenuItemHelper
    implements MenuItemHelper
{

    HoneycombMenuItemHelper()
    {
    }

    @Override
    public final void setShowAsAction(MenuItem item)
    {
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
}
