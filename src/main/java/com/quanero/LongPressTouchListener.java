/*
 * Turns holding a view into repeated clicks. A press marks the view pressed and posts a
 * LongPressRunnable for 400 ms later; that runnable then clicks every 60 ms while the view stays
 * pressed. Releasing the view clicks once if it is still pressed and stops the repeat, while a
 * cancel stops it without a click.
 */
package com.quanero;

import android.view.MotionEvent;
import android.view.View;

public final class LongPressTouchListener implements View.OnTouchListener {
	private LongPressRunnable longPressRunnable;

	public final boolean onTouch(View view, MotionEvent event) {
		if(this.longPressRunnable == null) {
			this.longPressRunnable = new LongPressRunnable(this, view);
		}

		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			view.setPressed(true);
			// Removing before posting keeps a second press from queuing two repeat chains.
			view.removeCallbacks(this.longPressRunnable);
			view.postDelayed(this.longPressRunnable, 400L);
		} else if(event.getAction() == MotionEvent.ACTION_CANCEL) {
			view.removeCallbacks(this.longPressRunnable);
			view.setPressed(false);
		} else {
			// Only actions 1 (up) and 3 (cancel) are handled. Other actions return false.
			if(event.getAction() != MotionEvent.ACTION_UP) {
				return false;
			}

			if(view.isPressed()) {
				view.performClick();
			}

			view.removeCallbacks(this.longPressRunnable);
			view.setPressed(false);
		}

		// Returning true consumes the press, so the matching release and cancel events reach this
		// listener.
		return true;
	}
}
