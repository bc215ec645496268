package com.garrivia;

import android.view.MotionEvent;
import android.view.View;

final class SmallDeleteTouchListener implements View.OnTouchListener
{
	final SmallKeypadAdapter parent;

	SmallDeleteTouchListener( SmallKeypadAdapter controller )
	{
		parent = controller;
	}

	@Override
	public final boolean onTouch( View t, MotionEvent m )
	{
		// Both press and release enable undo on tria, disable redo, set the two flags and call
		// update(). Only the press queues Del, and it does so after update().
		if( m.getAction() == MotionEvent.ACTION_DOWN )
		{
			tria.undoButton.setEnabled( true );
			tria.redoButton.setEnabled( false );
			ActivityHolder.ActivityState.firstEnabled = true;
            ActivityHolder.ActivityState.secondEnabled = false;
			ActivityHolder.ActivityState.calcTask.update();
			ActivityHolder.ActivityState.model.pendingKey="Del";
			ActivityHolder.ActivityState.instance.handleKeyPress();
		}
		else
		if( m.getAction() == MotionEvent.ACTION_UP )
		{
			Editor.EditorCanvas.keyReleased=true;
			tria.undoButton.setEnabled( true );
			tria.redoButton.setEnabled( false );
			ActivityHolder.ActivityState.firstEnabled = true;
            ActivityHolder.ActivityState.secondEnabled = false;
			ActivityHolder.ActivityState.calcTask.update();
		}
		return false;
	}
}
