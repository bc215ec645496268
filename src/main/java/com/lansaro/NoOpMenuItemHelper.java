/*
 * Fallback that MenuCompat uses below Honeycomb. It leaves the menu item unchanged.
 */
package com.lansaro;

import android.view.MenuItem;

final class NoOpMenuItemHelper
    implements MenuItemHelper
{

    NoOpMenuItemHelper()
    {
    }

    @Override
    public final void setShowAsAction(MenuItem item)
    {
    }
}
