/*
 * Shows or hides the navigation menu's remove-ad item according to AppUtils.a(); a null context or
 * view makes the call do nothing.
 */
package com.valtevan;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.garrivia.R;

 public final class NavigationMenuHelper
{
  public static void updateRemoveAdItem(final Context context, final NavigationView navigationView)
  {
    if(context == null || navigationView == null)
    {
      return;
    }
    // Builds a zero-size view only to pass it to startViewTransition; this method never adds it to
    // the navigation view.
    final View view = new View(context);
    view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    navigationView.startViewTransition(view);
    // A menu without this item is skipped without error.
    final MenuItem item = navigationView.getMenu().findItem(R.id.menu_remove_ad);
    if(item != null)
    {
      item.setVisible(AppUtils.a());
    }
  }
}
