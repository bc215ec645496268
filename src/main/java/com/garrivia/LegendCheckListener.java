/*
 * Copies the legend checkbox state into plotc.visible. SaveImageListener reads that flag to decide
 * whether the legend popup is drawn into the saved image.
 */
package com.garrivia;

import android.widget.CompoundButton;

final class LegendCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SaveImageDialogFragment owner;

	LegendCheckListener(SaveImageDialogFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			plotc.visible = true;
		} else {
			plotc.visible = false;
		}

	}
}
