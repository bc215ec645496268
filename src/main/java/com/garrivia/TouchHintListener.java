/*
 * Reacts to touches on a KeypadAdapter4 key. On press it sets MolarView.model.currentKey to a
 * fixed string and calls drawOverlay; on release it sets DetectorProbe.isPaused.
 */
package com.garrivia;

import android.view.MotionEvent;
import android.view.View;
import app.calc.DetectorProbe;
import app.view.MolarView;

final class TouchHintListener implements View.OnTouchListener {
	final KeypadAdapter4 owner;
	TouchHintListener(final KeypadAdapter4 owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			MolarView.model.currentKey = " ->  ";
			MolarView.instance.drawOverlay();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			DetectorProbe.isPaused = true;
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
