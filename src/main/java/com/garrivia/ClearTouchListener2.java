/*
 * Shows GraphPlotter's alert dialog when a touch is released, consuming the down event so that the
 * release reaches this listener.
 */
package com.garrivia;

import android.view.MotionEvent;
import android.view.View;

final class ClearTouchListener2 implements View.OnTouchListener {
	final GraphPlotter owner;

	ClearTouchListener2(GraphPlotter owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		} else if ((event.getAction() == MotionEvent.ACTION_UP)) {
			GraphPlotter.showAlertDialog();
			return true;
		}
		return false;
	}

}
