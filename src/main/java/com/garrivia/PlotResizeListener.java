/*
 * Lets a drag resize plotc's popup. Touch-down records the raw finger position and the touched
 * view's measured size, and each move adds the finger's travel to that starting size. The result
 * is capped at plotc's screen size, refreshed first by updateScreenSize, and raised to at least
 * 100 dp before popup.update applies it.
 */
package com.garrivia;

import android.view.MotionEvent;
import android.view.View;

final class PlotResizeListener implements View.OnTouchListener {
	int downRawX, downRawY, deltaX, deltaY, startWidth, startHeight;
	
	final plotc plot;

	PlotResizeListener(plotc plot) {
		this.plot = plot;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = (int)event.getRawX();
                downRawY = (int)event.getRawY();

                //Remember the touched view's size at touch-down.
                startWidth = view.getMeasuredWidth();
                startHeight = view.getMeasuredHeight();
                break;

            case MotionEvent.ACTION_MOVE:
                deltaX = (int)event.getRawX() - downRawX;
                deltaY = (int)event.getRawY() - downRawY;
                int newWidth = startWidth + deltaX;
                int newHeight = startHeight + deltaY;

                plot.updateScreenSize();

                if(newWidth > plotc.screenWidth) {
                	newWidth = (int) plotc.screenWidth;
                }
                if(newHeight > plotc.screenHeight) {
                	newHeight = (int) plotc.screenHeight;
                }

                // The minimum checks run last, so they win over the screen cap. For example, a
                // start width of 400 with the finger moved 150 left gives 250; if 100 dp were 300
                // px, the width becomes 300.
                if(newWidth < plot.dpToPx(100f)) {
                	newWidth = (int) plot.dpToPx(100f);
                }
                if(newHeight < plot.dpToPx(100f)) {
                	newHeight = (int) plot.dpToPx(100f);
                }

                plotc.popup.update(newWidth, newHeight);
	            break;
		}
		return true;
    }
}
