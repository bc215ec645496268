/*
 * Long-press handler that starts MolarView's worker and returns false, leaving the long press
 * unconsumed.
 */
package com.garrivia;

import android.view.View;
import app.view.MolarView;

final class ExpressionLongClickListener implements View.OnLongClickListener
{
	final KeypadAdapter5 parent;

	ExpressionLongClickListener( KeypadAdapter5 controller )
	{
		parent = controller;
	}

	@Override
	public final boolean onLongClick( View t )
	{
		MolarView.instance.startWorker();
		return false;
	}
}
