/*
 * Opens a SettingsDialog for the owning GraphPlotter when a touch on the view is released.
 */
package com.garrivia;

import android.view.MotionEvent;
import android.view.View;

final class ChartTouchListener implements View.OnTouchListener {
	final GraphPlotter owner;

	ChartTouchListener(GraphPlotter owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// ACTION_DOWN must be consumed so that the view goes on to receive the matching ACTION_UP.
		// Other actions return false.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		} else if ((event.getAction() == MotionEvent.ACTION_UP)) {
			SettingsDialog pd = new SettingsDialog(owner);
			pd.show(plotc.instance.fragments, "Alert Dialog Fragment");
			return true;
		}
		return false;
	}

}
