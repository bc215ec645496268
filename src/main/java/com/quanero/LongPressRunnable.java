package com.quanero;

import android.view.View;

final class LongPressRunnable implements Runnable {
	private View target;
	final LongPressTouchListener owner;

	public LongPressRunnable(LongPressTouchListener owner , View target) {
		this.owner = owner;
		this.target = target;
	}

	// Repeats the click every 60 ms while the view stays pressed.
	public final void run() {
		// Clicks before checking the press, so each run gives at least one click.
		this.target.performClick();
		if (this.target.isPressed()) {
			this.target.postDelayed(this, 60);
		}
	}
}
