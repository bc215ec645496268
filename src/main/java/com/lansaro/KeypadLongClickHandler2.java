/*
 * On a long press, asks KeypadFragment.showHelp for the view stored at construction and returns
 * true to consume the event.
 */
package com.lansaro;

import android.view.View;

final class KeypadLongClickHandler2 implements View.OnLongClickListener {

	final KeypadFragment owner;

	private final View view;

	KeypadLongClickHandler2(final KeypadFragment keypadFragment, final View view) {
		owner = keypadFragment;
		this.view = view;
	}

	@Override
	public final boolean onLongClick(final View v) {
		owner.showHelp(view);
		return true;
	}
}
