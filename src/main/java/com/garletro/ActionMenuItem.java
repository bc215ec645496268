package com.garletro;

import android.view.MenuItem;

/**
 * Item de menu exibido como ação.
 */

public interface ActionMenuItem extends MenuItem {
    /**
     * Define como este item é exibido em relação ao menu de estouro.
     * 
     * @param actionEnum How the item should display. One of {@link #SHOW_AS_ACTION_ALWAYS},
     *                   {@link #SHOW_AS_ACTION_IF_ROOM}, or {@link #SHOW_AS_ACTION_NEVER}.
     */
    @Override
    void setShowAsAction(int actionEnum);
}
