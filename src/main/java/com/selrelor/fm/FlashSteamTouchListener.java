/*
 * Gives FlashSteam's calculate button a pressed look: ACTION_DOWN sets the hover background, and
 * ACTION_UP or ACTION_CANCEL restores the normal one.
 */
package com.selrelor.fm;

import android.view.MotionEvent;
import android.view.View;

import com.garrivia.R;

final class FlashSteamTouchListener implements View.OnTouchListener {

	private final FlashSteam owner;

	FlashSteamTouchListener(FlashSteam owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.calcButton.setBackgroundResource(R.drawable.buttonhover);
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			owner.calcButton.setBackgroundResource(R.drawable.button);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.calcButton.setBackgroundResource(R.drawable.button);
		}
		// The event is left unconsumed, so the button's click listener still fires.
		return false;
	}

}
