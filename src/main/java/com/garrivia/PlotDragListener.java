package com.garrivia;

import android.view.MotionEvent;
import android.view.View;

final class PlotDragListener implements View.OnTouchListener {
	int downX, downY, newX, newY;
	
	final plotc plot;

	PlotDragListener(plotc plot) {
		this.plot = plot;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction()) {
	        // Touch-down records where inside the view the finger landed.
	        case MotionEvent.ACTION_DOWN:
	            downX = (int) event.getX();
	            downY = (int) event.getY();
	            break;
	        case MotionEvent.ACTION_MOVE:
	            // On a move, raw screen position minus that offset gives the popup
	            // origin; for example, raw 300 with offset 40 gives 260.
	            newX = (int)event.getRawX() - downX;
	            newY = (int)event.getRawY() - downY;
	            // Any move that would bring the top within 10dp of the screen top, or push the
	            // bottom past screenHeight, is ignored.
	            if(newY < plot.dpToPx(10f) || newY + plot.popupContent.getMeasuredHeight() > plotc.screenHeight) {
	            	break;
	            }
	            plot.popupX = newX;
	            plot.popupY = newY;
	            plotc.popup.update(newX, newY, -1, -1, true);
	            break;
		}
		return true;
    }
}
