package com.garrivia;

import android.view.View;

final class SmallLeftArrowLongClickListener implements View.OnLongClickListener
{
	final SmallKeypadAdapter parent;

	SmallLeftArrowLongClickListener( SmallKeypadAdapter controller )
	{
		parent = controller;
	}

	/**
	 * Returns false, so this listener does not consume the long press.
	 */
	@Override
	public final boolean onLongClick( View t )
	{
		ActivityHolder.ActivityState.instance.handleLongClick();
		return false;
	}
}
