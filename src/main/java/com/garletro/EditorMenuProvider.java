/*
 * Base for action-bar providers that rebuild their submenu each time it is prepared. A subclass
 * fills a list with MenuAction objects, and each one becomes an enabled item with that action's
 * title and icon. Each item gets a MenuItemActionListener that runs its action when clicked.
 */
package com.garletro;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ActionProvider;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for action-bar providers that show their actions as items of a
 * submenu.
 */
public abstract class EditorMenuProvider extends ActionProvider
{
	protected final hassbac activity;
	final int iconRes;

	public EditorMenuProvider(hassbac act)
	{
		super(act);
		this.activity = act;
		iconRes = R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha;
	}

	protected abstract void populateItems(List items);

	@Override
	public final View onCreateActionView()
	{
		return null;
	}

	@Override
	public final boolean hasSubMenu()
	{
		return true;
	}

	@Override
	public final void onPrepareSubMenu(SubMenu menu)
	{
		// The menu is cleared first because this runs on every open, and without it the items
		// would be added again each time.
		menu.clear();
		List items = new ArrayList();
		populateItems(items);
		for (Object raw : items)
		{
			MenuAction action = (MenuAction) raw;
			MenuItem item = menu.add(action.title);
			item.setEnabled(true);
			MenuItemActionListener listener = new MenuItemActionListener(this,
					action);
			item.setOnMenuItemClickListener(listener);
			Drawable iconRes = activity.getResources().getDrawable(
					action.iconRes);
			// Alpha 255 draws the icon fully opaque.
			iconRes.setAlpha(255);
			item.setIcon(iconRes);
		}
	}
}
