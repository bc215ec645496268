/*
 * Strategy for marking a menu item as an action-bar action.
 */
package com.quanero;

import android.view.MenuItem;

interface MenuImpl {
    void setShowAsAction(MenuItem menuItem);
}
