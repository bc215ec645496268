/*
 * Leaves the menu item untouched; setShowAsAction does nothing here.
 */
package com.quanero;

import android.view.MenuItem;

final class LegacyMenuImpl implements MenuImpl {
    @Override
    public final void setShowAsAction(MenuItem item) {
    }
}
