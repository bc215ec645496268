/*
 * Touch handler for MolarView's left arrow. A press queues the "<-" key in MolarView's model and
 * redraws the overlay, and a release sets DetectorProbe.isPaused; other actions do nothing.
 */
package com.garrivia;

import android.view.MotionEvent;
import android.view.View;
import app.view.MolarView;
import app.calc.DetectorProbe;

final class LeftArrowTouchListener implements View.OnTouchListener
{
	final KeypadAdapter5 parent;

	LeftArrowTouchListener( KeypadAdapter5 controller )
	{
		parent = controller;
	}

	@Override
	public final boolean onTouch( View t, MotionEvent m )
	{
		if( m.getAction() == MotionEvent.ACTION_DOWN )
		{
			MolarView.model.currentKey="<-";
			MolarView.instance.drawOverlay();
		}
		else
		if( m.getAction() == MotionEvent.ACTION_UP )
			DetectorProbe.isPaused=true;
		return false;
	}
}
