/*
 * Turns horizontal swipes on the components scroll view into navigation. The press position is
 * stored on the screen. On release, the horizontal travel and vertical drift are converted to dp
 * and compared with the display size: a leftward swipe calls openResults and a rightward one calls
 * returnResult.
 */
package com.obdenor.ecuaciones.data;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

final class ComponentsSwipeListener implements View.OnTouchListener {

	final componentes screen;

	ComponentsSwipeListener(componentes screen) {
		this.screen = screen;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent m) {

		switch (m.getAction()) {

		case MotionEvent.ACTION_DOWN:

			screen.touchStartX = m.getX();
			screen.touchStartY = m.getY();

		case MotionEvent.ACTION_UP:

			Float currentX = m.getX();
			Float currentY = m.getY();

			Display display = screen.getWindowManager()
					.getDefaultDisplay();

			DisplayMetrics displayMetrics = new DisplayMetrics();
			display.getMetrics(displayMetrics);
			float scale = screen.getResources().getDisplayMetrics().density;
			float altura = displayMetrics.heightPixels / scale; // dp
			float anchura = displayMetrics.widthPixels / scale; // dp

			// Needs leftward travel over 20% of the width with drift under 2.5% of the height; on
			// a 360 by 640 dp display that is more than 72 dp across and under 16 dp vertically.
			if ((screen.touchStartX - currentX) / scale > (anchura * 0.2)
					&& (Math.abs(screen.touchStartY - currentY) / scale < altura * 0.025)) {

				screen.openResults();

			}
			if ((currentX - screen.touchStartX) / scale > (anchura * 0.2)
					&& (Math.abs(screen.touchStartY - currentY) / scale < altura
							* 0.025)) {

				screen.returnResult();
			}
		}
		// Returning false leaves the event unconsumed, so the scroll view still scrolls.
		return false;
	}

}
