/*
 * Turns a held touch into repeated clicks. A touch-down marks the view pressed and schedules a
 * LongPressRepeater after 400 ms, which then clicks every 60 ms. A touch-up gives one click and
 * stops the repeats, and a cancel stops them without a click.
 */
package com.lansaro;

import android.view.MotionEvent;
import android.view.View;

/**
 * Handles repeating post-delayed callback every 60 ms when a view is
 * pressed long by the user.
 */
public final class LongPressTouchListener implements View.OnTouchListener {

	private LongPressRepeater pressRunnable;

	@Override
	public final boolean onTouch(final View view, final MotionEvent motionEvent) {
		boolean handled = false;
		// The repeater is created on the first touch and stays bound to that view for all later
		// touches.
		if (pressRunnable == null) {
			pressRunnable = new LongPressRepeater(this, view);
		}
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				handled = true;
				view.setPressed(true);
				// Removing the pending callback first keeps a second touch-down from queuing a
				// duplicate repeater.
				view.removeCallbacks(pressRunnable);
				view.postDelayed(pressRunnable, 400);
				break;
			case MotionEvent.ACTION_UP:
				handled = true;
				if (view.isPressed()) {
					view.performClick();
				}
				view.removeCallbacks(pressRunnable);
				view.setPressed(false);
				break;
			case MotionEvent.ACTION_CANCEL:
				view.removeCallbacks(pressRunnable);
				view.setPressed(false);
				break;
			default:
				break;
		}
		return handled;
	}
}
