/*
 * Forwards every touch on the attached view to a GestureDetector. It returns the detector's
 * result, which tells Android whether the event was consumed.
 */
package com.valritor.thermodroidfree;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener
	implements android.view.View.OnTouchListener
{

	final ThermodroidActivity activity;
	private final GestureDetector gestureDetector;

	GestureTouchListener(ThermodroidActivity a, GestureDetector gestureDetector)
	{
		activity = a;
		this.gestureDetector = gestureDetector;
	}

	public boolean onTouch(View v, MotionEvent event)
	{
		return gestureDetector.onTouchEvent(event);
	}
}
