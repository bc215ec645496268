/*
 * Clicks its target view, then reposts itself every 60 ms for as long as the view stays pressed,
 * so holding the view repeats its click.
 */
package com.lansaro;

import android.view.View;

final class LongPressRepeater implements Runnable {

	final LongPressTouchListener touchListener;

	private View target;

	public LongPressRepeater(final LongPressTouchListener touchListener, final View v) {
		this.touchListener = touchListener;
		this.target = v;
	}

	@Override
	public final void run() {
		target.performClick();
		if (target.isPressed()) {
			target.postDelayed(this, 60);
		}
	}
}
