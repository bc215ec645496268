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
        // Items of this type get 2 directly; all others go through the helper chosen for the API
        // level.
        if(item instanceof ShowAsActionItem)
            ((ShowAsActionItem)item).setShowAsAction(2);
        else
            impl.setShowAsAction(item);
    }

    static 
    {
        // Chosen once at class load: API 14+ ICS, 11-13 Honeycomb, below 11 a no-op.
        int i = android.os.Build.VERSION.SDK_INT;
        if(i >= 14)
            impl = new IcsMenuItemHelper();
        else
        if(i >= 11)
            impl = new HoneycombMenuItemHelper();
        else
            impl = new NoOpMenuItemHelper();
    }
}
