/*
 * Dismiss callback for the paste popup; onDismissed does nothing.
 */
package com.garletro;

final class DismissListener implements callavik.DismissCallback {
	final SelectionGestureListener listener;

	DismissListener(SelectionGestureListener listener) {
		this.listener=listener;
	}
	@Override
	public final void onDismissed() {
	}

}
