/*
 * Lets Enter in the search or replace field press the dialog's positive button. While that button
 * is enabled, Enter is consumed on both key-down and key-up, but the click fires only on key-up,
 * so one keystroke clicks once.
 */
package com.garletro;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

public final class EnterKeyListener implements View.OnKeyListener {
	final SearchReplaceDialog dialog;

	EnterKeyListener(SearchReplaceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
			if (this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled()) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				}
				return true;
			}
			return false;
		}
		return false;
	}
}
