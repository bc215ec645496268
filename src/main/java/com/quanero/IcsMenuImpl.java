/*
 * Marks every item passed in to always show as an action-bar action.
 */
package com.quanero;

import android.view.MenuItem;

class IcsMenuImpl implements MenuImpl {
    @Override
    public final void setShowAsAction(MenuItem item) {
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
}
