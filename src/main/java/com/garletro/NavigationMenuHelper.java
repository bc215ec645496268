/*
 * Shows or hides the remove-ad entry of a navigation drawer menu according to AppUtils.hasAds, and
 * does nothing when either argument is null.
 */
package com.garletro;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.garrivia.R;

public final class NavigationMenuHelper {
    public static void updateRemoveAdMenu(Context context, NavigationView navigationView) {
        if (null != context && null != navigationView) {
            // Begin a view transition on an empty placeholder view before toggling the menu item.
            View view = new View(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            navigationView.startViewTransition(view);

            // findItem returns null when the menu has no such item, and the visibility is then
            // left unchanged.
            MenuItem menuItem = navigationView.getMenu().findItem(R.id.menu_remove_ad);
            if (null != menuItem) menuItem.setVisible(AppUtils.hasAds());
        }
    }
}
