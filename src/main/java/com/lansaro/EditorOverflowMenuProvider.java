/*
 * Fills the editor's overflow submenu with five MenuAction entries, each given this provider and
 * the activity. OverflowActionProvider turns them into menu items.
 */
package com.lansaro;

import android.annotation.SuppressLint;

import java.util.List;

public final class EditorOverflowMenuProvider extends OverflowActionProvider {
    @SuppressLint("PrivateResource")
    public EditorOverflowMenuProvider(hassbac activity) {
        super(activity);
    }
    
    @Override
    protected final void populateItems(List menuItems) {
        // The add order is the order shown, since onPrepareSubMenu walks this list as filled.
        menuItems.add(new SolveItem(this, activity));
        menuItems.add(new NewTabItem(this, activity));
        menuItems.add(new SettingsItem(this, activity));
        menuItems.add(new HelpItem(this, activity));
        menuItems.add(new OpenHistoryAction(this, activity));
    }
}
