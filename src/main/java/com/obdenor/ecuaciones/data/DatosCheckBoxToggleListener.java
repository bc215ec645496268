package com.obdenor.ecuaciones.data;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.garrivia.R;

/**
 * Toggles the pressure column: checked enables the edit field and hides the
 * list; unchecked shows the list again with nothing selected and disables the
 * field.
 */
final class DatosCheckBoxToggleListener implements OnCheckedChangeListener {

    final datos owner;

    DatosCheckBoxToggleListener(datos activity) {
        this.owner = activity;
    }

	@Override
	public final void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		// Checking hides the list with INVISIBLE, so it keeps its layout space, and leaves the
		// list's enabled state unchanged.
		if (arg1 == true) {
			owner.pressureField.setEnabled(true);
			owner.pressureList.setVisibility(View.INVISIBLE);

		} else {
			// If the temperature radio is unchecked, this path also shows the hint and checks
			// rdsr3 in the temperature group.
			if (owner.temperatureRadio.isChecked() == true) {
				owner.pressureList.setEnabled(true);
				owner.pressureField.setEnabled(false);
				owner.pressureList.setVisibility(View.VISIBLE);
				// Only rows 0 and 1 are cleared; any other row keeps its checked state.
				owner.pressureList.setItemChecked(0, false);
				owner.pressureList.setItemChecked(1, false);
			} else {
				owner.pressureList.setEnabled(true);
				owner.showHint();
				owner.temperatureGroup.check(R.id.rdsr3);
				owner.pressureList.setVisibility(View.VISIBLE);
				owner.pressureField.setEnabled(false);

				owner.pressureList.setItemChecked(0, false);
				owner.pressureList.setItemChecked(1, false);
			}
		}
	}
}
