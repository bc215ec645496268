/*
 * Holding the full keypad's right arrow starts AppState2's background task, the same call the left
 * arrow makes, then returns false.
 */
package com.garrivia;

import android.view.View;

final class KeypadRightArrowLongClickListener implements View.OnLongClickListener
{
	final KeypadAdapter parent;

	KeypadRightArrowLongClickListener( KeypadAdapter controller )
	{
		parent = controller;
	}

	@Override
	public final boolean onLongClick( View t )
	{
		AppState2.instance.startBackgroundTask();
		return false;
	}
}
