/*
 * Holding the small keypad's clear key calls ActivityState's startDeleteThread; returning false
 * leaves the long press unconsumed, so normal view handling continues.
 */
package com.garrivia;

import android.view.View;
import triangle.ActivityState;

final class SmallClearLongClickListener implements View.OnLongClickListener
{
	final SmallKeypadAdapter parent;

    SmallClearLongClickListener( SmallKeypadAdapter controller )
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
