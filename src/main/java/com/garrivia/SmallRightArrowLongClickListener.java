/*
 * Holding the small keypad's right arrow also calls ActivityState's startDeleteThread, like the
 * clear and left keys, then returns false.
 */
package com.garrivia;

import android.view.View;
import triangle.ActivityState;

final class SmallRightArrowLongClickListener implements View.OnLongClickListener
{
	final SmallKeypadAdapter parent;

	SmallRightArrowLongClickListener( SmallKeypadAdapter controller )
	{
		parent = controller;
	}

	@Override
	public final boolean onLongClick( View t )
	{
		ActivityState.instance.startDeleteThread();
		return false;
	}
}
