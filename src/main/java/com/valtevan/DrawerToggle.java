package com.valtevan;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Refreshes the host's action mode in both overridden callbacks, after the superclass has run.
 */
public final class DrawerToggle
		extends android.support.v7.app.ActionBarDrawerToggle {

	final
	txte
			host;

	public DrawerToggle(
			txte host,
			Activity activity,
			Toolbar toolbar) {
		super(activity, toolbar);
		this.host = host;
	}

	@Override
	public final void a(View drawerView) {
		super.a(drawerView);
		host.refreshActionMode();
	}

	@Override
	public final void b(View drawerView) {
		super.b(drawerView);
		host.refreshActionMode();
	}
}
