/*
 * Builds a submenu from a list of MenuAction objects each time the submenu is shown. Subclasses
 * fill the list in populate, and onPrepareSubMenu adds one item per action, with its title, its
 * light icon and a click listener that calls the action's execute.
 */
package com.valtevan;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ActionMenuProvider extends android.support.v4.view.ActionProvider {

	protected final txte host;
	final int overflowIconRes;

	public ActionMenuProvider(txte host) {
		super(host);
		this.host = host;
		overflowIconRes = R.drawable
				.abc_ic_menu_moreoverflow_mtrl_alpha;
	}

	@Override
	public final View onCreateActionView() {
		// With no custom action view, the true from hasSubMenu makes the item open a submenu.
		return null;
	}

	protected abstract void populate(List actions);

	@Override
	public final boolean hasSubMenu() {
		return true;
	}

	@Override
	public final void onPrepareSubMenu(SubMenu menu) {
		// The submenu is rebuilt on every opening, so it is emptied first to keep items from being
		// added twice.
		menu.clear();
		List<MenuAction> al = new ArrayList<>();
		populate(al);
		for (MenuAction action : al) {
			MenuItem item = menu.add(action.titleRes);
			item.setEnabled(true);
			item.setOnMenuItemClickListener(
					new MenuActionClickListener(this,
							action));
			final Drawable drawable = host.getResources()
					.getDrawable(action.iconRes);

			drawable.setAlpha(255);
			item.setIcon(drawable);
		}
	}
}
