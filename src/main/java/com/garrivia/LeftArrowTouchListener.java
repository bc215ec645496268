package com.garrivia;

import android.view.MotionEvent;
import android.view.View;

final class LeftArrowTouchListener implements View.OnTouchListener
{
	final CalcController parent;

	LeftArrowTouchListener( CalcController controller )
	{
		parent = controller;
	}

	/**
	 * Press queues the left-arrow key; release only sets keyReleased. Returning false leaves the
	 * touch for the view's own handling.
	 */
	@Override
	public final boolean onTouch( View t, MotionEvent m )
	{
		if( m.getAction() == MotionEvent.ACTION_DOWN )
		{
			App.MolarView.model.pendingKey="<-";
			App.MolarView.instance.handleKeyPress();
		}
		else
		if( m.getAction() == MotionEvent.ACTION_UP )
			Editor.EditorCanvas.keyReleased=true;
		return false;
	}
}
