/*
 * Runnable that hides the drag-and-drop hint overlay of its CalculatorFragment, finding the
 * overlay and its image in the keypad pager's root view when they are not yet set and caching them
 * on the fragment.
 */
package com.lansaro;

import android.view.View;

import com.garrivia.R;

final class DragHintHider implements Runnable {
	final CalculatorFragment host;

	DragHintHider(CalculatorFragment fragment) {
		this.host = fragment;
	}

	@Override
	public final void run() {
		try {
			if (this.host.hintOverlay == null) {
				DragHintHider local = this;
				this.host.hintOverlay = local.host.keypadPager.getRootView().findViewById(R.id.drag_drop_hint_layout);
				this.host.keypadView = local.host.keypadPager.getRootView().findViewById(R.id.drag_drop_hint_imageview);
			}

			this.host.hintOverlay.setVisibility(View.INVISIBLE);
			this.host.hintOverlay.setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}
}
