package com.garrivia;

import android.view.MotionEvent;
import android.view.View;

final class DeleteTouchListener implements View.OnTouchListener
{
	final CalcController parent;

	DeleteTouchListener( CalcController controller )
	{
		parent = controller;
	}

	@Override
	public final boolean onTouch( View t, MotionEvent m )
	{
		// Both press and release enable undo, disable redo, set the two flags and call update().
		// Only the press queues Del, and it does so after update().
		if( m.getAction() == MotionEvent.ACTION_DOWN )
		{
			molc.undoButton.setEnabled( true );
			molc.redoButton.setEnabled( false );
			App.MolarView.firstEnabled = true;
			App.MolarView.secondEnabled = false;
			App.MolarView.calcTask.update();
			App.MolarView.model.pendingKey="Del";
			App.MolarView.instance.handleKeyPress();
		}
		else
		if( m.getAction() == MotionEvent.ACTION_UP )
		{
			Editor.EditorCanvas.keyReleased=true;
			molc.undoButton.setEnabled( true );
			molc.redoButton.setEnabled( false );
			App.MolarView.firstEnabled = true;
			App.MolarView.secondEnabled = false;
			App.MolarView.calcTask.update();
		}
		return false;
	}
}
