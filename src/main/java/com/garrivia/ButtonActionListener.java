package com.garrivia;

import android.view.View;
import android.widget.Button;

final class ButtonActionListener implements
		View.OnClickListener {

	final formm owner;

	ButtonActionListener(formm oncreatelistener1) {
		owner = oncreatelistener1;
	}

	/**
	 * Non-Button views are ignored. A button's tag must be a Key, or the cast throws.
	 */
	public final void onClick(View view) {
		if (view instanceof Button) {
			Button b = (Button) view;
			formm.handleKey((Key) b.getTag());
		}
	}
}
