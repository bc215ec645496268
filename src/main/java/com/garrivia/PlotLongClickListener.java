/*
 * On a long press, starts MolarView's worker and returns false, so the press is not reported as
 * consumed.
 */
package com.garrivia;

import android.view.View;
import app.view.MolarView;

final class PlotLongClickListener implements View.OnLongClickListener {
	final KeypadAdapter4 controller;
	
	PlotLongClickListener(KeypadAdapter4 controller) {
		this.controller = controller;
	}

	@Override
	public final boolean onLongClick(View v) {
		MolarView.instance.startWorker();
		return false;
	}
}
