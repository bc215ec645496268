package com.garrivia;

import android.view.MotionEvent;
import android.view.View;

final class SmallLeftArrowTouchListener implements View.OnTouchListener
{
	final SmallKeypadAdapter parent;

	SmallLeftArrowTouchListener( SmallKeypadAdapter controller )
	{
		parent = controller;
	}

	/**
	 * Press queues the left-arrow key in ActivityState; release only sets keyReleased. Returns
	 * false, leaving the touch unconsumed.
	 */
	@Override
	public final boolean onTouch( View t, MotionEvent m )
	{
		if( m.getAction() == MotionEvent.ACTION_DOWN )
		{
			ActivityHolder.ActivityState.model.pendingKey="<-";
			ActivityHolder.ActivityState.instance.handleKeyPress();
		}
		else
		if( m.getAction() == MotionEvent.ACTION_UP )
			Editor.EditorCanvas.keyReleased=true;
		return false;
	}
}
