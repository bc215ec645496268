/*
 * Base action provider for an overflow submenu. Subclasses fill a list with MenuAction entries in
 * populateItems. onPrepareSubMenu rebuilds the submenu from that list each time it is prepared.
 * Each entry becomes an enabled item with its title, its icon and a click listener that calls the
 * entry's perform.
 */
package com.lansaro;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class OverflowActionProvider extends android.support.v4.view.ActionProvider {
    protected final hassbac activity;
    final int iconRes;

    public OverflowActionProvider(hassbac activity) {
        super(activity);
        this.activity = activity;
        iconRes = R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha;
    }
    @Override
    public final View onCreateActionView() {
        // No inline view; because hasSubMenu returns true, the provider is shown as a submenu.
        return null;
    }
    @Override
    public final void onPrepareSubMenu(SubMenu subMenu) {
        // Clearing first keeps items from piling up across repeated preparations.
        subMenu.clear();
        List items = new ArrayList();
        // A fresh list is filled on every call, so subclasses can change the entries between
        // openings.
        populateItems(items);
        
        Iterator iterator = items.iterator();
        MenuAction item;
        while(iterator.hasNext()) {
            item = (MenuAction)iterator.next();
            MenuItem menuItem = subMenu.add(item.titleRes);
            menuItem.setEnabled(true);
            menuItem.setOnMenuItemClickListener(new MenuActionClickListener(this, item));
            // Set the menu item icon.
            Drawable icon = activity.getResources().getDrawable(item.iconRes);
            // The icon is set to full opacity (255) before it is attached.
            icon.setAlpha(255);
            menuItem.setIcon(icon);
        }
    }
    protected abstract void populateItems(List menuItems);
    @Override
    public final boolean hasSubMenu() {
        return true;
    }
}
