/*
 * Touch handler for MolarView's delete key. Press and release each enable undo, disable redo and
 * push a history entry, so one tap pushes twice. Only the press queues "Del" and redraws, and only
 * the release sets DetectorProbe.isPaused.
 */
package com.garrivia;

import android.view.MotionEvent;
import android.view.View;
import app.view.MolarView;
import app.calc.DetectorProbe;

final class DeleteTouchListener implements View.OnTouchListener
{
	final KeypadAdapter5 parent;

	DeleteTouchListener( KeypadAdapter5 controller )
	{
		parent = controller;
	}

	@Override
	public final boolean onTouch( View t, MotionEvent m )
	{
		if( m.getAction() == MotionEvent.ACTION_DOWN )
		{
			molc.undoButton.setEnabled( true );
			molc.redoButton.setEnabled( false );
			MolarView.firstEnabled = true;
			MolarView.secondEnabled = false;
			MolarView.history.push();
			MolarView.model.currentKey="Del";
			MolarView.instance.drawOverlay();
		}
		else
		if( m.getAction() == MotionEvent.ACTION_UP )
		{
			DetectorProbe.isPaused=true;
			molc.undoButton.setEnabled( true );
			molc.redoButton.setEnabled( false );
			MolarView.firstEnabled = true;
			MolarView.secondEnabled = false;
			MolarView.history.push();
		}
		return false;
	}
}
