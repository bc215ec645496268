/*
 * Touch handler for the small keypad's left arrow. A press sets ActivityState's currentKey to "<-"
 * and redraws the result, and a release sets DetectorProbe.isPaused; returning false lets the
 * long-press listener still fire.
 */
package com.garrivia;

import android.view.MotionEvent;
import android.view.View;
import triangle.ActivityState;
import app.calc.DetectorProbe;

final class SmallLeftArrowTouchListener implements View.OnTouchListener
{
	final SmallKeypadAdapter parent;

	SmallLeftArrowTouchListener( SmallKeypadAdapter controller )
	{
		parent = controller;
	}

	@Override
	public final boolean onTouch( View t, MotionEvent m )
	{
		if( m.getAction() == MotionEvent.ACTION_DOWN )
		{
			ActivityState.calc.currentKey="<-";
			ActivityState.instance.drawResult();
		}
		else
		if( m.getAction() == MotionEvent.ACTION_UP )
			DetectorProbe.isPaused=true;
		return false;
	}
}
