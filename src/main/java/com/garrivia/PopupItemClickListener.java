/*
 * Sends the chosen menu item's id to AppState2.onMenuAction, narrowed to short, so an id of 70000
 * arrives as 4464.
 */
package com.garrivia;

import android.view.MenuItem;
import android.widget.PopupMenu;

final class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener
{
	final ShowPopupClickListener owner;

	PopupItemClickListener(ShowPopupClickListener outer)
	{
		this.owner = outer;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem menuItem)
	{
		AppState2.instance.onMenuAction((short) menuItem.getItemId());
		// Returning true marks the click as handled.
		return true;
	}

}
