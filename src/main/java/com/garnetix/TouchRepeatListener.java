/*
 * Makes a held view click repeatedly. A press marks the view pressed and posts a
 * TouchRepeatRunnable after 400 ms, which clicks and then repeats every 60 ms while the view stays
 * pressed. Release clicks once more if the view is still pressed, then stops the chain. For
 * example, holding for 500 ms gives clicks at 400 and 460 ms, plus one on release.
 */
package com.garnetix;

import android.view.MotionEvent;
import android.view.View;

// Keeps clicking the view while it is held down.
public final class TouchRepeatListener implements View.OnTouchListener {

    public TouchRepeatListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean touched = false;
        // The runnable is built on first touch and bound to that first view, so one instance
        // should serve a single view.
        if (repeater == null) {
            repeater = new TouchRepeatRunnable(this, view);
        }
        // Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL are handled; other actions return false.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setPressed(true);
                // Removing first keeps a repeated down event from starting a second chain.
                view.removeCallbacks(repeater);
                view.postDelayed(repeater, 400L);
                touched = true;
                break;
            case MotionEvent.ACTION_UP:
                if (view.isPressed()) {
                    view.performClick();
                }
                touched = true;
                view.removeCallbacks(repeater);
                view.setPressed(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                view.removeCallbacks(repeater);
                // Cancel stops the repeat and clears the pressed state without clicking, and
                // returns false.
                view.setPressed(false);
                break;
        }
        return touched;
    }

    private TouchRepeatRunnable repeater;
}
