/*
 * Strategy for marking a menu item to show as an action. MenuCompat picks an implementation by API
 * level.
 */
package com.lansaro;

import android.view.MenuItem;

interface MenuItemHelper
{

    public abstract void setShowAsAction(MenuItem item);
}
