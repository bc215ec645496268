/*
 * Gesture listener whose long-press callback does nothing. All other callbacks keep the
 * SimpleOnGestureListener defaults.
 */
package com.valritor.thermodroidfree;

import android.view.MotionEvent;

final class LongPressGestureListener
	extends android.view.GestureDetector.SimpleOnGestureListener
{

	final ThermodroidActivity activity;

	LongPressGestureListener(ThermodroidActivity a)
	{
		activity = a;
	}

	public void onLongPress(MotionEvent e)
	{
	}
}
