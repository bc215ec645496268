package com.garrivia;

import android.view.View;

final class SmallClearLongClickListener implements View.OnLongClickListener
{
	final SmallKeypadAdapter parent;

    SmallClearLongClickListener( SmallKeypadAdapter controller )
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
