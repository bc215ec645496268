package com.valtevan;

import android.view.MenuItem;

/**
 * Shows a menu entry as an icon in the action bar.
 */
final class MenuIconHelper {
    private MenuIconHelper() {
    }

    static void apply(MenuItem item) {
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
}
