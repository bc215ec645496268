/*
 * Opens a file chooser in select-file mode when a touch is released. The chosen file goes to
 * LoadFileListener, which loads it as an image.
 */
package com.garrivia;

import android.view.MotionEvent;
import android.view.View;

final class LoadTouchListener implements View.OnTouchListener {
	final GraphPlotter owner;

	LoadTouchListener(GraphPlotter owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Returning true for ACTION_DOWN keeps the gesture, so that ACTION_UP arrives here.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		} else if ((event.getAction() == MotionEvent.ACTION_UP)) {
			IntEnergyClickListener openFileDialog = new IntEnergyClickListener(plotc.instance,
					plotc.instance.getString(R.string.select_file), CalculateClickListener.SELECT_FILE);
			openFileDialog.chooseFile(new LoadFileListener(this));
			return true;
		}
		return false;
	}

}
