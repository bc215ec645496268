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
		super(activity, toolbar);
		this.editor = editor;
	}
	
	/**
	 * Both overridden callbacks end any active editor action mode after the base behavior runs.
	 */
	@Override
	public final void a(View view)
	{
		super.a(view);
		editor.finishActionMode();
	}
	
	@Override
	public final void b(View view)
	{
		super.b(view);
		editor.finishActionMode();
	}
}
