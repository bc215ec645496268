package com.garrivia;

import android.view.MotionEvent;
import android.view.View;

final class RightArrowTouchListener implements View.OnTouchListener
{
	final CalcController parent;

	RightArrowTouchListener( CalcController controller )
	{
		parent = controller;
	}

	/**
	 * Press queues the right-arrow key, with its spaces kept as written; release only sets
	 * keyReleased. Returns false, leaving the touch unconsumed.
	 */
	@Override
	public final boolean onTouch( View t, MotionEvent m )
	{
		if( m.getAction() == MotionEvent.ACTION_DOWN )
		{
			App.MolarView.model.pendingKey = " ->  ";
			App.MolarView.instance.handleKeyPress();
		}
		else
		if( m.getAction() == MotionEvent.ACTION_UP )
			Editor.EditorCanvas.keyReleased=true;
		return false;
	}
}
