/*
 * Long-press handler for the full keypad's left arrow: it starts AppState2's background task and
 * returns false, not consuming the event.
 */
package com.garrivia;

import android.view.View;

final class KeypadLeftArrowLongClickListener implements View.OnLongClickListener
{
	final KeypadAdapter parent;

	KeypadLeftArrowLongClickListener( KeypadAdapter controller )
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
