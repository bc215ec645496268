/*
 * Shows or hides the remove-ad entry of the navigation menu according to
 * AppUtils.shouldShowRemoveAd. It does nothing when the context or the view is null, and it skips
 * the visibility change when the menu has no such item.
 */
package com.quanero;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.garrivia.R;

public final class NavigationHelper {
    public static void updateRemoveAdItem(Context context, NavigationView view) {
        if (context != null && view != null) {
            View transitionView = new View(context);
            transitionView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            view.startViewTransition(transitionView);
            MenuItem removeAdItem = view.getMenu().findItem(R.id.menu_remove_ad);
            if (removeAdItem != null) {
                removeAdItem.setVisible(AppUtils.shouldShowRemoveAd());
            }
        }
    }
}
