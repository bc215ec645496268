/*
 * Gesture listener that turns every fling into a full scroll of the SwipeView: positive horizontal
 * velocity goes fully left, otherwise fully right.
 */
package com.valtevan;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class SwipeFlingListener extends GestureDetector.SimpleOnGestureListener
{
	final SwipeView view;

	public SwipeFlingListener(final SwipeView view)
	{
		this.view = view;
	}

	@Override
	public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
		final float velocityY)
	{
		if (velocityX > 0)
			view.fullScroll(View.FOCUS_LEFT);
		else
			view.fullScroll(View.FOCUS_RIGHT);
		return true;
	}
}
