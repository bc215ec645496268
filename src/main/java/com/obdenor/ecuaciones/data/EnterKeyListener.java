/*
 * Hides the soft keyboard when the count field gets D-pad center or Enter with a repeat count of
 * 0, using the window token of the screen's currentSpinner, and consumes those key events.
 */
package com.obdenor.ecuaciones.data;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class EnterKeyListener implements View.OnKeyListener {

	final componentes screen;

	EnterKeyListener(componentes screen) {
		this.screen = screen;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {

		// Hide the keyboard on D-pad center or Enter
		if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
				&& (event.getRepeatCount() == 0)) {

			InputMethodManager imm = (InputMethodManager) screen
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(screen.currentSpinner
					.getWindowToken(), 0);
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_ENTER)
				&& (event.getRepeatCount() == 0)) {
			InputMethodManager imm = (InputMethodManager) screen
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(screen.currentSpinner
					.getWindowToken(), 0);
			return true;
		}

		// Other keys, and repeats of these two, return false so the field handles them normally.
		return false;
	}

}
