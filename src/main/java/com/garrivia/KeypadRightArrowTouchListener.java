package com.garrivia;

import android.view.MotionEvent;
import android.view.View;

final class KeypadRightArrowTouchListener implements View.OnTouchListener
{
	final KeypadAdapter parent;

	KeypadRightArrowTouchListener( KeypadAdapter controller )
	{
		parent = controller;
	}

	/**
	 * Press queues the right-arrow key, spaces as written, in AppState2; release only sets
	 * keyReleased.
	 */
	@Override
	public final boolean onTouch( View t, MotionEvent m )
	{
		if( m.getAction() == MotionEvent.ACTION_DOWN )
		{
			AppState2.state.pendingKey = " ->  ";
			AppState2.instance.handleKeyPress();
		}
		else
		if( m.getAction() == MotionEvent.ACTION_UP )
			Editor.EditorCanvas.keyReleased=true;
		return false;
	}
}
