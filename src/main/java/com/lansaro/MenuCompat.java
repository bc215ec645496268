package com.lansaro;

import android.view.MenuItem;

public final class MenuCompat
{
    static MenuItemHelper impl;

    public MenuCompat()
    {
    }

    public static void setShowAsAction(MenuItem item)
    {
        // Items of this type are set directly; all others go through the helper chosen for the API
        // level.
        if(item instanceof ShowAsActionItem)
            ((ShowAsActionItem)item).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        else
            impl.setShowAsAction(item);
    }

    static 
    {
        // Chosen once at class load: API 14+ ICS, 11-13 Honeycomb, below 11 a no-op.
        int i = android.os.Build.VERSION.SDK_INT;
        if(i >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            impl = new IcsMenuItemHelper();
        else
        if(i >= android.os.Build.VERSION_CODES.HONEYCOMB)
            impl = new HoneycombMenuItemHelper();
        else
            impl = new NoOpMenuItemHelper();
    }
}
