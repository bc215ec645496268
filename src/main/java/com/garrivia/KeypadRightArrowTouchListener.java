package com.garrivia;

import app.calc.EditorCanvas;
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
	 * Press queues the right-arrow key, spaces as written, in AppState2; release sets
	 * EditorCanvas.touchReady, which ends a held key's repeat.
	 */
	@Override
	public final boolean onTouch( View t, MotionEvent m )
	{
		if( m.getAction() == MotionEvent.ACTION_DOWN )
		{
			AppState2.editor.pendingText = " ->  ";
			AppState2.instance.redrawFrame();
		}
		else
		if( m.getAction() == MotionEvent.ACTION_UP )
			EditorCanvas.touchReady = true;
		return false;
	}
}
