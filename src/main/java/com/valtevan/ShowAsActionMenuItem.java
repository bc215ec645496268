/*
 * Extends MenuItem and redeclares setShowAsAction(int) as an abstract method.
 */
package com.valtevan;

import android.view.MenuItem;

public interface ShowAsActionMenuItem extends MenuItem {
    @Override
    void setShowAsAction(int i);
}
