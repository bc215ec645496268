/*
 * Passes the Key stored as a clicked Button's tag to the static IntFuncActivity.handleKey; clicks
 * on other views are ignored.
 */
package com.garrivia;

import android.view.View;
import android.widget.Button;

final class FunctionButtonClickListener implements View.OnClickListener {
	final IntFuncActivity activity;

	FunctionButtonClickListener(final IntFuncActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (v instanceof Button) {
			final Button b = (Button) v;
			// The tag must hold a Key, or this cast throws ClassCastException.
			final Key ki = (Key) b.getTag();
			IntFuncActivity.handleKey(ki);
		}
	}
}
