/*
 * Touch handler for the small keypad's right arrow. A press sets currentKey to " ->  ", spaces as
 * written, and redraws the result, and a release sets DetectorProbe.isPaused; false keeps the long
 * press working.
 */
package com.garrivia;

import android.view.MotionEvent;
import android.view.View;
import triangle.ActivityState;
import app.calc.DetectorProbe;

final class SmallRightArrowTouchListener implements View.OnTouchListener
{
	final SmallKeypadAdapter parent;

	SmallRightArrowTouchListener( SmallKeypadAdapter controller )
	{
		parent = controller;
	}

	@Override
	public final boolean onTouch( View t, MotionEvent m )
	{
		if( m.getAction() == MotionEvent.ACTION_DOWN )
		{
			ActivityState.calc.currentKey = " ->  ";
			ActivityState.instance.drawResult();
		}
		else
		if( m.getAction() == MotionEvent.ACTION_UP )
			DetectorProbe.isPaused=true;
		return false;
	}
}
