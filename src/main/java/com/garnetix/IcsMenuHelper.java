/*
 * Forces the given menu item to always appear as an action-bar action through setShowAsAction.
 */
package com.garnetix;

import android.view.MenuItem;

class IcsMenuHelper implements MenuHelper {
    IcsMenuHelper() {
    }

    @Override
    public final void applyShowAsAction(MenuItem item) {
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
}
