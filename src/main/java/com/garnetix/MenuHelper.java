/*
 * Strategy that MenuActions calls to ask a menu item to show as an action.
 */
package com.garnetix;

import android.view.MenuItem;

interface MenuHelper {
    void applyShowAsAction(MenuItem item);
}
