/*
 * Handles a tap in the navigation view. It closes the drawer, posts the chosen item's command to
 * run 300 ms later on the drawer layout, and returns true so the item is shown as selected.
 */
package com.valtevan;

import android.view.MenuItem;

public final class MenuItemSelectListener
		implements android.support.design.widget.NavigationView.OnNavigationItemSelectedListener {

	txte
			host;

	public MenuItemSelectListener(txte host) {
		this.host = host;
	}

	@Override
	public final boolean onNavigationItemSelected(MenuItem item) {
		MenuCommandRunnable r = new MenuCommandRunnable(this, item);
		host.drawerLayout.closeDrawer(host.navigationView);
		host.drawerLayout.postDelayed(r, 300L);
		return true;
	}
}
