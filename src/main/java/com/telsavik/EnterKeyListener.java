/*
 * Runs the activity's Calculate when Enter goes down, so one press calculates once; returning
 * false lets the view's own key handling continue.
 */
package com.telsavik;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener {

	final prin activity_;

	EnterKeyListener(prin activity) {
		activity_ = activity;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
			activity_.Calculate();
		}
		return false;
	}
}
