package com.garrivia;

import android.view.View;

final class PlotLongClickListener implements View.OnLongClickListener {
	final KeypadView controller;
	
	PlotLongClickListener(KeypadView controller) {
		this.controller = controller;
	}

	@Override
	public final boolean onLongClick(View v) {
		App.MolarView.instance.startWorker();
		// Returning false leaves the long press unconsumed, so the view's default long-press
		// handling still runs.
		return false;
	}
}
