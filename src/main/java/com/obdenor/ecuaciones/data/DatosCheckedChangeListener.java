package com.obdenor.ecuaciones.data;

import android.widget.CompoundButton;

/**
 * Stores the check box state in the activity's save flag.
 */
final class DatosCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final datos owner;

    DatosCheckedChangeListener(datos activity) {
        this.owner = activity;
    }

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// saveFlag always ends equal to the new checked state.
		if (isChecked == true) {
			owner.saveFlag = true;
		} else {
			owner.saveFlag = false;
		}
	}
}
