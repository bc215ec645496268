/*
 * Connects a submenu item to its MenuAction: a click runs the action when one is set and is always
 * reported as handled.
 */
package com.garletro;

import android.view.MenuItem;

/** Runs a menu action when its item is clicked. */
final class MenuItemActionListener implements MenuItem.OnMenuItemClickListener
{
	private MenuAction item;
	final EditorMenuProvider menuProvider;

	public MenuItemActionListener(EditorMenuProvider menuProvider, MenuAction action)
	{
		this.menuProvider = menuProvider;
		this.item = action;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem menuItem)
	{
		if (item != null)
		{
			menuItem.getActionView();
			item.execute();
		}
		return true;
	}
}
