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
			if (activity.model.compoundTable.lookup(s.toString()) == null) {
				activity.compoundInput.setText(activity.model.compoundName);
			} else {
				activity.model.compoundName = s.toString();
				activity.model.savedCompoundName = activity.model.compoundName;
			}
		}
	}
}
