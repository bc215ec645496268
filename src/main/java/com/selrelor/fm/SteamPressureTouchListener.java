/*
 * Touch handler for the answer button that returns false for every event, so touches pass on to
 * the click listener.
 */
package com.selrelor.fm;

import android.view.MotionEvent;
import android.view.View;

final class SteamPressureTouchListener implements View.OnTouchListener {
	private final SteamTablePressure owner;

	SteamPressureTouchListener(SteamTablePressure owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
