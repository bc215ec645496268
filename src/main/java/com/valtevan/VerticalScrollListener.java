/*
 * Gesture listener that claims a scroll only when its vertical distance exceeds the horizontal
 * one; ties and mostly horizontal scrolls stay unclaimed.
 */
package com.valtevan;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class VerticalScrollListener extends GestureDetector.SimpleOnGestureListener
{
	final SwipeView view;

	public VerticalScrollListener(final SwipeView view)
	{
		this.view = view;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return Math.abs(distanceX) < Math.abs(distanceY);
	}
}
