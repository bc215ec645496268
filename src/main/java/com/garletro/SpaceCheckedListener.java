/*
 * Keeps the space option opposite to the tab option, enables the number field only while spaces
 * are chosen, and re-runs the OK check.
 */
package com.garletro;

import android.widget.CompoundButton;

final class SpaceCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final IndentDialog dialog;

	SpaceCheckedListener(IndentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		this.dialog.tabRadio.setChecked(!isChecked);
		this.dialog.indentText.setEnabled(isChecked);
		this.dialog.updateOkEnabled();
	}
}
