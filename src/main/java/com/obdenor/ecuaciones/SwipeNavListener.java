/*
 * Turns touches on the main layout into navigation. A mostly horizontal leftward swipe opens the
 * data screen, and a rightward one opens the base screen. The start point is kept in the
 * activity's downX and downY.
 */
package com.obdenor.ecuaciones;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.garrivia.R;

final class SwipeNavListener implements View.OnTouchListener
{
	final prin activity;

	SwipeNavListener(final prin main)
	{
		activity = main;
	}

	@Override
    public final boolean onTouch(final View arg0, final MotionEvent event)
	{
        switch(event.getAction())
        {
        // Falls through into the up case, where upX equals downX, so neither swipe test passes on
        // a press.
        case MotionEvent.ACTION_DOWN:
            activity.downX = event.getX();
            activity.downY = event.getY();
        case MotionEvent.ACTION_UP:
            final float upX = event.getX();
            final float upY = event.getY();

            final Display display = activity.getWindowManager().getDefaultDisplay();
            final DisplayMetrics outMetrics = new DisplayMetrics ();
            display.getMetrics(outMetrics);

            final float density = activity.getResources().getDisplayMetrics().density;
            final float dpHeight = outMetrics.heightPixels / density;
            final float dpWidth = outMetrics.widthPixels / density;

            // Both sides are in dp. Travel must exceed 20% of screen width, and vertical drift
            // must stay under 2.5% of height; on a 360×640 dp screen that means more than 72 dp
            // across and less than 16 dp up or down.
            if ((activity.downX - upX) / density > dpWidth * 0.2 && Math.abs(activity.downY - upY) / density < dpHeight * 0.025)
            {
            	activity.openData();
            }
            if ((upX - activity.downX) / density > dpWidth * 0.2 && Math.abs(activity.downY - upY) / density < dpHeight * 0.025)
            {
            	activity.openBase();
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
            break;
        }
        // Returning true for ACTION_DOWN keeps the rest of the gesture, including ACTION_UP,
        // coming to this listener.
        return true;
    }
}
