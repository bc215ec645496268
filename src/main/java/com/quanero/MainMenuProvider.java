/*
 * Fills the main overflow menu with NewTabItem, SettingsMenuItem, HelpMenuItem, ManualMenuEntry
 * and FullVersionMenuItem, in that order. ActionMenuProvider turns each of these into a submenu
 * item.
 */
package com.quanero;

import android.annotation.SuppressLint;

import java.util.List;

public final class MainMenuProvider extends ActionMenuProvider
{
    @SuppressLint("PrivateResource")
    public MainMenuProvider(final hassbac activity)
    {
        super(activity);
    }


    @Override
    protected final void addMenuItems(final List<ToolAction> items)
    {
        items.add(new NewTabItem(this, this.activity));

        items.add(new SettingsMenuItem(this, this.activity));
        items.add(new HelpMenuItem(this, this.activity));

        // help entry
        items.add(new ManualMenuEntry(this, this.activity));
        items.add(new FullVersionMenuItem(this, this.activity));
    }
}
