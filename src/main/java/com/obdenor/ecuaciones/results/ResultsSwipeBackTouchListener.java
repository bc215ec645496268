package com.obdenor.ecuaciones.results;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garrivia.R;

/**
 * Swipe handling on the results screen: a right-to-left swipe shakes the
 * results view, a left-to-right swipe closes the activity.
 **/
final class ResultsSwipeBackTouchListener implements
		android.view.View.OnTouchListener {

	final resultados owner;

	ResultsSwipeBackTouchListener(resultados activity) {
		this.owner = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent ev) {
		final int action = ev.getAction();
		// Metrics are read on every event. The thresholds are 20% of the dp width and 2.5% of the
		// dp height, e.g. 72 and 16 on a 360x640 dp screen.
		Display display = owner.getWindowManager()
			.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		float scale = owner.getResources().getDisplayMetrics().density;
		float dpHeight = metrics.heightPixels / scale;
		float dpWidth = metrics.widthPixels / scale;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// downX and downY hold the down point; this case breaks, so the swipe
			// tests run only on ACTION_UP.
			owner.downX = ev.getX();
			owner.downY = ev.getY();
			break;

		case MotionEvent.ACTION_UP:

			float currentX = ev.getX();
			float currentY = ev.getY();

			// swipe from right to left.
			if ((owner.downX - currentX) / scale > 0.2 * dpWidth
					&& Math.abs(owner.downY - currentY) / scale < 0.025 * dpHeight) {
				Animation shake = AnimationUtils.loadAnimation(owner, R.anim.shake); 
				owner.findViewById(R.id.resultados).startAnimation(shake);
			}

			//swipe from left to right.
			if ((currentX - owner.downX) / scale > 0.2 * dpWidth
					&& Math.abs(owner.downY - currentY) / scale < 0.025 * dpHeight) {
				// overridePendingTransition has to come right after finish to apply to this exit.
				owner.finish();
				owner.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
			break;

		default:
			break;
		}
		// Whether the touch is consumed follows noData, which ResultsUpdateHandler sets from
		// its no-data checks.
		return owner.noData;
	}
}
