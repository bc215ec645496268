package com.garrivia;

import android.view.View;

final class ResultLongClickListener implements View.OnLongClickListener
{
	final CalcController parent;

	ResultLongClickListener( CalcController controller )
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
