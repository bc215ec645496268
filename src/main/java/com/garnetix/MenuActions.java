/*
 * Asks menu items to always show as action-bar actions, choosing a helper for the platform version
 * once, when the class loads.
 */
package com.garnetix;

import android.os.Build;
import android.view.MenuItem;

public final class MenuActions {
    static MenuHelper impl;

    public static void showAsAction(MenuItem item) {
        // Items that implement ShowAsActionItem get the flag directly, bypassing the
        // version-specific helper.
        if (item instanceof ShowAsActionItem) {
            ((ShowAsActionItem) item).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            impl.applyShowAsAction(item);
        }
    }

    static {
        int version = Build.VERSION.SDK_INT;

        // API 14 and later gets HoneycombMenuHelper and API 11 to 13 gets IcsMenuHelper, both of
        // which force always-show; older versions get a helper that does nothing.
        if (version >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            impl = new HoneycombMenuHelper();
        } else if (version >= Build.VERSION_CODES.HONEYCOMB) {
            impl = new IcsMenuHelper();
        } else {
            impl = new NoOpMenuHelper();
        }
    }
}
