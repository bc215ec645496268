/*
 * Runnable that hides a CalculatorFragment's drag-and-drop hint overlay. On its first run it finds
 * and stores the overlay and image views from the keypad pager's root view, and it ignores any
 * exception.
 */
package com.garnetix;

import android.view.View;

import com.garrivia.R;

final class DragHintHider implements Runnable {
	final CalculatorFragment host;
	DragHintHider(CalculatorFragment f) {
		host = f;
	}

	@Override
	public final void run() {
		try {
			if (this.host.overlayView == null) {
				this.host.overlayView = this.host.keypadPager.getRootView().findViewById(R.id.drag_drop_hint_layout);
				this.host.panelView = this.host.keypadPager.getRootView().findViewById(R.id.drag_drop_hint_imageview);
			}

			this.host.overlayView.setVisibility(View.INVISIBLE);
			this.host.overlayView.setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}
}
