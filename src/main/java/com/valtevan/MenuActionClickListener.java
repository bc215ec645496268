/*
 * Connects a submenu item to its MenuAction: a click runs the action's execute. The listener
 * returns true, marking the click as consumed, even when no action is set.
 */
package com.valtevan;

import android.view.MenuItem;

final class MenuActionClickListener implements MenuItem.OnMenuItemClickListener {

	final ActionMenuProvider provider;
	private MenuAction action;

	public MenuActionClickListener(
			ActionMenuProvider provider,
			MenuAction action) {
		this.provider = provider;
		this.action = action;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		if (action != null) {
			item.getActionView();
			action.execute();
		}
		return true;
	}
}
