/*
 * Forwards a click on the menu item it is attached to into the activity's runExpression and
 * reports it as handled.
 */
package com.quanero;

import android.view.MenuItem;

final class ActivityMenuClickListener implements MenuItem.OnMenuItemClickListener {
	final hassbac activity;

	public ActivityMenuClickListener(hassbac activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.runExpression();
		return true;
	}
}
