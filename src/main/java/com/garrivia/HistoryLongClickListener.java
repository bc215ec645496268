package com.garrivia;

import android.view.View;

final class HistoryLongClickListener implements View.OnLongClickListener
{
	final CalcController parent;

	HistoryLongClickListener( CalcController controller )
	{
		parent = controller;
	}

	/**
	 * Returns false, so this listener does not consume the long press.
	 */
	@Override
	public final boolean onLongClick( View t )
	{
		App.MolarView.instance.handleLongClick();
		return false;
	}
}
