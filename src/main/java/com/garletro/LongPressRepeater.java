/*
 * Repeating task for LongPressTouchListener: each run clicks its view and, while the view stays
 * pressed, reposts itself 60 ms later, so holding a button keeps clicking.
 */
package com.garletro;

import android.view.View;

final class LongPressRepeater implements Runnable {
    public LongPressRepeater(LongPressTouchListener touchListener, View view) {
        super();
        this.touchListener = touchListener;
        this.view = view;
    }

    private View view;
	final LongPressTouchListener touchListener;

	@Override
	public final void run() {
        this.view.performClick();
        // Once the touch listener clears the pressed state on release or cancel, the next run
        // clicks once more at most and stops reposting.
        if(this.view.isPressed()) {
            this.view.postDelayed(this, 60L);
        }
    }
}
