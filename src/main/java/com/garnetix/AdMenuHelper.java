/*
 * Shows or hides the remove-ad entry in a NavigationView menu, using FileUtils.canRemoveAds() to
 * decide.
 */
package com.garnetix;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.garrivia.R;

public final class AdMenuHelper {
  
  public static void updateRemoveAdItem(Context contextWrapper, NavigationView navigationView) {
    // If either argument is null, nothing happens.
    if (contextWrapper == null || navigationView == null)
      return;
    View someView = new View(contextWrapper);
    someView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    navigationView.startViewTransition(someView);
    // If the menu has no remove-ad item, the lookup returns null and the visibility is left
    // unchanged.
    MenuItem menuItem = navigationView.getMenu().findItem(R.id.menu_remove_ad);
    if (menuItem != null)
      menuItem.setVisible(FileUtils.canRemoveAds());
  }
}
