package com.garnetix;

import android.os.Build;
import android.view.MenuItem;

public final class MenuActions {
    static MenuHelper impl;

    public static void showAsAction(MenuItem item) {
        // Items that handle it themselves are pinned directly; all others go through the helper
        // chosen once at class load.
        if (item instanceof ShowAsActionItem) {
            ((ShowAsActionItem) item).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            impl.applyShowAsAction(item);
        }
    }

    static {
        int version = Build.VERSION.SDK_INT;

        // API 11 and up both pin the item; below 11 the call does nothing.
        if (version >= 14) {
            impl = new HoneycombMenuHelper();
        } else if (version >= 11) {
            impl = new IcsMenuHelper();
        } else {
            impl = new NoOpMenuHelper();
        }
    }
}
