/*
 * Gaining focus opens the compound field's suggestion list, while losing it either reverts an
 * unknown entry to the stored element name or saves the entry as both element name and key.
 */
package com.valritor.thermodroidfree;

import android.view.View;

final class ThermoFocusListener implements View.OnFocusChangeListener {
	final ThermodroidActivity activity;

	ThermoFocusListener(ThermodroidActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View view , boolean hasFocus) {
		if (hasFocus) {
			activity.compoundInput.showDropDown();
		} else {
			// Restore the last valid compound name if the entry is unknown.
			String s = activity.compoundInput.getText().toString();
			if (activity.settings.database.findElement(s.toString()) == null) {
				activity.compoundInput.setText(activity.settings.elementName);
			} else {
				activity.settings.elementName = s.toString();
				activity.settings.elementKey = activity.settings.elementName;
			}
		}
	}
}
