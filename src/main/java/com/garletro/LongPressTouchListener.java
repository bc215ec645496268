/*
 * Turns a touch on a view into clicks with auto-repeat: a release clicks once, and a hold longer
 * than 400 ms starts LongPressRepeater, which clicks every 60 ms until release or cancel.
 */
package com.garletro;

import android.view.MotionEvent;
import android.view.View;

public final class LongPressTouchListener implements View.OnTouchListener {
    private LongPressRepeater longPressTask;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled = true;
        // Created lazily on first touch and bound to that first view for all later touches.
        if(this.longPressTask == null) {
            this.longPressTask = new LongPressRepeater(this, view);
        }

        int action = event.getAction();
        if(action == MotionEvent.ACTION_DOWN) {
            view.setPressed(true);
            // Removing any pending run first keeps only one repeater scheduled, even if a second
            // ACTION_DOWN arrives without an ACTION_UP.
            view.removeCallbacks(this.longPressTask);
            view.postDelayed(this.longPressTask, 400L);
        }
        else if(action == MotionEvent.ACTION_UP) {
            if(view.isPressed()) {
                // The release click comes on top of repeated ones: held for 500 ms, the view is
                // clicked at 400 and 460 ms, then once more on release.
                view.performClick();
            }

            view.removeCallbacks(this.longPressTask);
            view.setPressed(false);
        }
        else if(action == MotionEvent.ACTION_CANCEL) {
            view.removeCallbacks(this.longPressTask);
            view.setPressed(false);
        }
        else {
            // Returning false for moves and other actions lets other handlers still receive them.
            handled = false;
        }

        return handled;
    }
}
