/*
 * Detects horizontal swipes on the datos activity by comparing the lift point with the start point
 * kept in owner.touchStartX and touchStartY. A leftward swipe calls owner.openComponents and a
 * rightward one calls owner.goBack. Pixel distances are divided by the screen density and compared
 * with fractions of the screen size in dp, so the thresholds scale with the display.
 */
package com.obdenor.ecuaciones.data;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

/**
 * Swipe detection for the datos activity: a right-to-left swipe opens the
 * components screen, a left-to-right swipe goes back.
 */
final class DatosSwipeTouchListener implements android.view.View.OnTouchListener {

    final datos owner;

    DatosSwipeTouchListener(datos activity) {
        this.owner = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        final int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The start point is stored on the activity because the later ACTION_UP arrives in
                // a separate call and compares against it.
                owner.touchStartX = ev.getX();
                owner.touchStartY = ev.getY();

            case MotionEvent.ACTION_UP:

                float currentX = ev.getX();
                float currentY = ev.getY();

                Display display = owner.getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);

                float scale = owner.getResources().getDisplayMetrics().density;
                float dpHeight = metrics.heightPixels / scale;
                // Example: a 1080x1920 px screen at density 3 is 360x640 dp, so a swipe must
                // travel more than 72 dp (216 px) across and less than 16 dp (48 px) up or down.
                float dpWidth = metrics.widthPixels / scale;

                // Swipe from right to left.
                if ((owner.touchStartX - currentX) / scale > 0.2 * dpWidth
                   && Math.abs(owner.touchStartY - currentY) / scale < 0.025 * dpHeight) {
                    owner.openComponents();
                }

                // Swipe from left to right.
                if ((currentX - owner.touchStartX) / scale > 0.2 * dpWidth
                   && Math.abs(owner.touchStartY - currentY) / scale < 0.025 * dpHeight) {
                    owner.goBack();
                }

                break;

            default:
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
