/*
 * Closes the search-and-replace dialog when Escape is pressed and consumes that key; every other
 * key returns false, so the dialog's default key handling still applies.
 */
package com.garletro;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DismissKeyListener implements DialogInterface.OnKeyListener {
	final SearchReplaceDialog dialog;

	DismissKeyListener(SearchReplaceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_ESCAPE:
			this.dialog.dismiss();
			return true;
		}
		return false;
	}
}
