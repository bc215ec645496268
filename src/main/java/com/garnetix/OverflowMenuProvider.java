package com.garnetix;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ActionProvider;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the submenu from addItems every time it is prepared.
 */
public abstract class OverflowMenuProvider extends ActionProvider {

    final int iconRes;
    protected final hassbac activity;

    public OverflowMenuProvider(hassbac activity) {
        super(activity);
        this.activity = activity;

        // Uses the overflow icon from appcompat's private resources, which is why the subclass
        // suppresses PrivateResource.
        this.iconRes = R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha;
    }

    /**
     * This provider supplies no action view; its entries are shown in a submenu.
     *
     * @return <code>null</code>
     */
    @Override
    public final View onCreateActionView() {
        return null;
    }

    /**
     * Fills the submenu with the entries supplied by {@link #addItems(List)}.
     *
     * @param subMenu the submenu to fill
     */
    @Override
    public final void onPrepareSubMenu(SubMenu subMenu) {
        // Clearing first stops entries from piling up each time the menu opens.
        subMenu.clear();

        final List menuItems = new ArrayList();
        this.addItems(menuItems);

        for (Object item : menuItems) {
            // Safe: menuItems contains only MenuEntry instances
            final MenuEntry menuEntry = (MenuEntry) item;
            final MenuItem menuItem = subMenu.add(menuEntry.title);
            menuItem.setEnabled(true);

            menuItem.setOnMenuItemClickListener(new MenuItemActionListener(this, menuEntry));
            final Drawable drawable = this.activity.getResources().getDrawable(menuEntry.iconRes);
            // Make the icon fully opaque.
            drawable.setAlpha(0xFF);
            menuItem.setIcon(drawable);
        }
    }

    /**
     * Adds the entries shown in the submenu.
     */
    protected abstract void addItems(final List items);

    /**
     * This provider always shows a submenu.
     */
    @Override
    public final boolean hasSubMenu() {
        return true;
    }
}
