/*
 * Swipe handling for a base activity. The press position is kept in the activity's downX and
 * downY, and on release the travel is measured in dp against the display size. A leftward swipe
 * finishes the activity with a push-left transition. A rightward one only plays a shake animation
 * on the database view.
 */
package com.obdenor.ecuaciones.data;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garrivia.R;

final class SwipeBackTouchListener implements View.OnTouchListener {

	final base activity;

	SwipeBackTouchListener(base act) {
		activity = act;
	
	}

	@Override
	public final boolean onTouch(View v, MotionEvent e) {

		int actionCode = e.getAction();
		Display display = activity.getWindowManager().getDefaultDisplay();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		float scale = activity.getResources().getDisplayMetrics().density;
		float altura = displayMetrics.heightPixels / scale;
		float anchura = displayMetrics.widthPixels / scale;
		switch (actionCode) {
		case MotionEvent.ACTION_DOWN:

			activity.downX = e.getX();
			activity.downY = e.getY();

		case MotionEvent.ACTION_UP:

			Float currentX = e.getX();
			Float currentY = e.getY();

			// Same thresholds as the components screen: more than 20% of the width across and
			// under 2.5% of the height vertically, both in dp.
			if ((activity.downX - currentX) / scale > (anchura * 0.2)
					&& (java.lang.Math.abs(activity.downY - currentY) / scale < altura * 0.025 )) {

				activity.finish();

				activity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}

			if ((currentX - activity.downX) / scale > (anchura * 0.2)
					&& (java.lang.Math.abs(activity.downY - currentY) / scale < altura * 0.025 )) {
				Animation shake = AnimationUtils.loadAnimation(activity,
						R.anim.shake);
				(activity.findViewById(R.id.database)).startAnimation(shake);

			}

		}
		// False keeps the event available to the touched view.
		return false;
	}

}
