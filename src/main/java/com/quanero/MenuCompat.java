/*
 * Chooses one MenuImpl by SDK level in its static initializer and sends setShowAsAction through
 * it. Items that are a ShowActionMenuItem are set directly.
 */
package com.quanero;

import android.os.Build;
import android.view.MenuItem;

public final class MenuCompat {
    static MenuImpl impl;

    static {
        int sdkVersion = Build.VERSION.SDK_INT;
        // API 14 and up get HoneycombMenuImpl and API 11 to 13 get IcsMenuImpl, and both set
        // SHOW_AS_ACTION_ALWAYS. Below API 11 nothing is set.
        if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            impl = new HoneycombMenuImpl();
        } else if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
            impl = new IcsMenuImpl();
        } else {
            impl = new LegacyMenuImpl();
        }
    }

    public static void setShowAsAction(MenuItem item) {
        if (item instanceof ShowActionMenuItem) {
            ((ShowActionMenuItem) item).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            impl.setShowAsAction(item);
        }
    }
}
