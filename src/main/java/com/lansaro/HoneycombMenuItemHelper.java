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
        // 2 is SHOW_AS_ACTION_IF_ROOM, available from API 11.
        item.setShowAsAction(2);
    }
}
