/*
 * Gives SuperheatedSteamTable's result button a pressed look: ACTION_DOWN sets the hover
 * background, and ACTION_UP or ACTION_CANCEL restores the normal one.
 */
package com.selrelor.fm;

import android.view.MotionEvent;
import android.view.View;

import com.garrivia.R;

final class SuperheatedTouchListener implements View.OnTouchListener {
	private final SuperheatedSteamTable owner;

	SuperheatedTouchListener(SuperheatedSteamTable owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.resultButton.setBackgroundResource(R.drawable.buttonhover);
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			owner.resultButton.setBackgroundResource(R.drawable.button);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.resultButton.setBackgroundResource(R.drawable.button);
		}
		// The event is left unconsumed, so the button still performs its click.
		return false;
	}

}
