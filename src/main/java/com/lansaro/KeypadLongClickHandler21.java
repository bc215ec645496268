/*
 * On a long press, writes a debug log line, then asks KeypadFragment.showHelp for the view stored
 * at construction and returns true to consume the event.
 */
package com.lansaro;

import android.util.Log;
import android.view.View;

final class KeypadLongClickHandler21 implements View.OnLongClickListener {

	final KeypadFragment owner;

	private final View view;

	KeypadLongClickHandler21(final KeypadFragment keypadFragment, final View view) {
		owner = keypadFragment;
		this.view = view;
	}

	@Override
	public final boolean onLongClick(final View v) {
		Log.d("hold", "oui oui");
		owner.showHelp(view);
		return true;
	}
}
