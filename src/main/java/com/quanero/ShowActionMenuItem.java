/*
 * MenuItem subtype that redeclares setShowAsAction, which takes show-as-action flag bits.
 */
package com.quanero;

import android.view.MenuItem;

public interface ShowActionMenuItem extends MenuItem {
    @Override
    void setShowAsAction(int actionEnum);
}
