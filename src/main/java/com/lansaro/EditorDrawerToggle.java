/*
 * Drawer toggle for the editor's drawer layout and toolbar that ends any active action mode each
 * time the drawer opens or closes.
 */
package com.lansaro;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public final class EditorDrawerToggle extends android.support.v7.app.ActionBarDrawerToggle
{
	final hassbac editor;
	
	public EditorDrawerToggle(hassbac editor, Activity activity,
							  Toolbar toolbar)
	{
		// The same string resource serves as both the open and the close description.
		super(activity, editor.drawerLayout, toolbar, com.garrivia.R.string.more, com.garrivia.R.string.more);
		this.editor = editor;
	}
	
	@Override
	public final void onDrawerOpened(View view)
	{
		super.onDrawerOpened(view);
		editor.finishActionMode();
	}
	
	@Override
	public final void onDrawerClosed(View view)
	{
		super.onDrawerClosed(view);
		editor.finishActionMode();
	}
}
