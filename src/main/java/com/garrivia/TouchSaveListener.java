/*
 * Opens a file chooser in save-as mode when a touch is released. The chosen directory and name go
 * to SaveFileListener, which then asks for the image format.
 */
package com.garrivia;

import android.view.MotionEvent;
import android.view.View;

final class TouchSaveListener implements View.OnTouchListener {
	final GraphPlotter owner;

	TouchSaveListener(GraphPlotter owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// ACTION_DOWN must be consumed for this view to receive the ACTION_UP that opens the
		// chooser.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		} else if ((event.getAction() == MotionEvent.ACTION_UP)) {
			IntEnergyClickListener openFileDialog = new IntEnergyClickListener(plotc.instance,
					plotc.instance.getString(R.string.salva), CalculateClickListener.SAVE_AS);
			openFileDialog.chooseFile(new SaveFileListener(this));
			return true;
		}
		return false;
	}

}
