/*
 * Builds an overflow submenu from ToolAction entries that a subclass supplies. Each time the
 * submenu is prepared, it is cleared and refilled through addMenuItems. Each entry becomes a menu
 * item: its title comes from the entry's requestCode, its icon from the drawable named by its
 * resultCode, and a click runs the entry through MenuItemClickListener. hasSubMenu returns true,
 * and that is what makes the framework call onPrepareSubMenu.
 */
package com.quanero;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ActionMenuProvider extends android.support.v4.view.ActionProvider
{
    protected final hassbac activity;
    final int iconRes;

    public ActionMenuProvider(final hassbac activity)
    {
        super(activity);
        this.activity = activity;
        this.iconRes = R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha;
    }

    @Override
    public final View onCreateActionView()
    {
        // Returning null means there is no custom action view, so the provider acts only through
        // its submenu.
        return null;
    }

    @Override
    public final void onPrepareSubMenu(final SubMenu menu)
    {
        // Clearing first keeps repeated preparations from stacking duplicate items.
        menu.clear();

        List<ToolAction> entries = new ArrayList<>();

        addMenuItems(entries);

        // add menu items to menu
        for (ToolAction entry : entries)
        {
            final MenuItem item = menu.add(entry.requestCode);
            item.setEnabled(true);
            item.setOnMenuItemClickListener(new MenuItemClickListener(this, entry));
            // The entry's resultCode is used as a drawable resource id, and alpha 255 makes the
            // icon fully opaque.
            Drawable drawable = activity.getResources().getDrawable(entry.resultCode);
            drawable.setAlpha(255);
            item.setIcon(drawable);
        }
    }

    /**
     * Runs again on every submenu preparation, and entries appear in the order they are appended.
     */
    protected abstract void addMenuItems(List<ToolAction> items);

    @Override
    public final boolean hasSubMenu()
    {
        return true;
    }
}
