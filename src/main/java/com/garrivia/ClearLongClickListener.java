/*
 * Starts AppState2's background task on a long press and returns false, so the long press is not
 * reported as consumed.
 */
package com.garrivia;

import android.view.View;

final class ClearLongClickListener implements View.OnLongClickListener {
	final KeypadAdapter3 owner;

	ClearLongClickListener(KeypadAdapter3 owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onLongClick(View v) {
		AppState2.instance.startBackgroundTask();
		return false;
	}

}
