/*
 * Touch handler for MolarView's right arrow. A press sets the model's currentKey to " ->  ",
 * spaces as written, and redraws the overlay, and a release sets DetectorProbe.isPaused.
 */
package com.garrivia;

import android.view.MotionEvent;
import android.view.View;
import app.view.MolarView;
import app.calc.DetectorProbe;

final class RightArrowTouchListener implements View.OnTouchListener
{
	final KeypadAdapter5 parent;

	RightArrowTouchListener( KeypadAdapter5 controller )
	{
		parent = controller;
	}

	@Override
	public final boolean onTouch( View t, MotionEvent m )
	{
		if( m.getAction() == MotionEvent.ACTION_DOWN )
		{
			MolarView.model.currentKey = " ->  ";
			MolarView.instance.drawOverlay();
		}
		else
		if( m.getAction() == MotionEvent.ACTION_UP )
			DetectorProbe.isPaused=true;
		return false;
	}
}
