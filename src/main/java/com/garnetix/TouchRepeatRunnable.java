/*
 * Clicks the view once and, while the view is still pressed, reposts itself 60 ms later. Clearing
 * the pressed state ends the chain after the current click.
 */
package com.garnetix;

import android.view.View;

final class TouchRepeatRunnable implements Runnable {

    public TouchRepeatRunnable(TouchRepeatListener touchRepeatListener, View view) {
        owner = touchRepeatListener;
        this.view = view;
    }

    @Override
    public final void run() {
        view.performClick();
        if (view.isPressed()) {
            view.postDelayed(this, 60L);
        }
    }

    private View view;
    final TouchRepeatListener owner;
}
