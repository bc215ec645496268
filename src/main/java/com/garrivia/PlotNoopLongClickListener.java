/*
 * Consumes every long press on its view without doing anything, by returning true.
 */
package com.garrivia;

import android.view.View;

final class PlotNoopLongClickListener implements View.OnLongClickListener {
	final plotc plot;
	
	PlotNoopLongClickListener(plotc plot) {
		this.plot = plot;
	}

	@Override
	public final boolean onLongClick(View v) {
		return true;
	}
}
