/*
 * Touch handler for the small keypad's clear key. Press and release each enable undo, disable
 * redo, set buttonBEnabled and clear buttonAEnabled, and push onto ActivityState's recorder, so
 * one tap records twice. Only the press queues "Del" and redraws the result; only the release sets
 * DetectorProbe.isPaused.
 */
package com.garrivia;

import android.view.MotionEvent;
import android.view.View;
import triangle.ActivityState;
import app.calc.DetectorProbe;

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
		if( m.getAction() == MotionEvent.ACTION_DOWN )
		{
			tria.undoButton.setEnabled( true );
			tria.redoButton.setEnabled( false );
			ActivityState.buttonBEnabled = true;
            ActivityState.buttonAEnabled = false;
			ActivityState.recorder.push();
			ActivityState.calc.currentKey="Del";
			ActivityState.instance.drawResult();
		}
		else
		if( m.getAction() == MotionEvent.ACTION_UP )
		{
			DetectorProbe.isPaused=true;
			tria.undoButton.setEnabled( true );
			tria.redoButton.setEnabled( false );
			ActivityState.buttonBEnabled = true;
            ActivityState.buttonAEnabled = false;
			ActivityState.recorder.push();
		}
		return false;
	}
}
