/*
 * Fills the editor tools submenu with five actions: equations, new tab, settings, help and
 * history. They appear in this order because onPrepareSubMenu adds items in list order.
 */
package com.garletro;

import android.annotation.SuppressLint;

import java.util.List;

/** Action menu provider for editor tools. */
public final class EditorToolsMenu extends EditorMenuProvider
{
	@SuppressLint("PrivateResource")
	public EditorToolsMenu(hassbac activity)
	{
		super(activity);
	}

	@Override
	protected final void populateItems(List items)
	{
		items.add(new EquationsAction(this, activity));
		items.add(new NewTabAction(this, activity));
		items.add(new SettingsAction(this, activity));
		items.add(new HelpAction(this, activity));
		items.add(new HistoryMenuItem(this, activity));
	}
}
