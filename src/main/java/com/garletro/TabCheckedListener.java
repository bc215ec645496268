/*
 * Setting tab unchecks spaces and disables the number field, clearing it does the reverse, then OK
 * is re-checked; the two listeners' setChecked calls stop once the values agree.
 */
package com.garletro;

import android.widget.CompoundButton;

final class TabCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final IndentDialog dialog;

	TabCheckedListener(IndentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		this.dialog.spaceRadio.setChecked(!isChecked);
		this.dialog.indentText.setEnabled(!isChecked);
		this.dialog.updateOkEnabled();
	}
}
