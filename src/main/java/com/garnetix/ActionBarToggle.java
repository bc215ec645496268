/*
 * Links the host's drawer layout to the toolbar as a drawer toggle, and ends any action mode on
 * the host whenever the drawer finishes opening or closing.
 */
package com.garnetix;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public final class ActionBarToggle extends android.support.v7.app.ActionBarDrawerToggle{
	final hassbac host;

	public ActionBarToggle(hassbac host,Activity activity,Toolbar toolbar){
		// The same string resource serves as both the open and the close description.
		super(activity, host.drawerLayout, toolbar, com.garrivia.R.string.more, com.garrivia.R.string.more);
		this.host = host;
	}

	@Override
	public final void onDrawerOpened(View view){
		super.onDrawerOpened(view);
		host.dismissActionMode();
	}

	@Override
	public final void onDrawerClosed(View view){
		super.onDrawerClosed(view);
		host.dismissActionMode();
	}
}
