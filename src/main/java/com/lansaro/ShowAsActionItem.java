/*
 * A MenuItem subtype that redeclares setShowAsAction as an interface method taking the
 * show-as-action flags.
 */
package com.lansaro;

import android.view.MenuItem;

public interface ShowAsActionItem extends MenuItem {
    @Override
    void setShowAsAction(int i);
}
