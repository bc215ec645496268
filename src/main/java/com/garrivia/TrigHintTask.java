package com.garrivia;

import android.view.View;

/** Hides the drag hint once the user has touched it on an earlier start. */
final class TrigHintTask implements Runnable {
	final CalculatorFragment owner;

	TrigHintTask(CalculatorFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		View hint = owner.keypadPager.getRootView().findViewById(R.id.drag_drop_hint_layout);
		if (hint != null) {
			hint.setVisibility(View.GONE);
		}
	}
}
