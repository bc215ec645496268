/*
 * Connects the host's drawer layout and toolbar to the navigation drawer, using the "more" string
 * for both the open and close descriptions. After the drawer opens or closes, it refreshes the
 * host's action mode.
 */
package com.valtevan;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.garrivia.R;

public final class DrawerToggle
		extends android.support.v7.app.ActionBarDrawerToggle {

	final
	txte
			host;

	public DrawerToggle(
			txte host,
			Activity activity,
			Toolbar toolbar) {
		super(activity, host.drawerLayout, toolbar, R.string.more, R.string.more);
		this.host = host;
	}

	@Override
	public final void onDrawerOpened(View drawerView) {
		// The base call runs first, so the drawer indicator is updated before the host refreshes.
		super.onDrawerOpened(drawerView);
		host.refreshActionMode();
	}

	@Override
	public final void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		host.refreshActionMode();
	}
}
