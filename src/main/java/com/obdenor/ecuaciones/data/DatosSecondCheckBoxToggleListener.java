package com.obdenor.ecuaciones.data;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.garrivia.R;

/**
 * Mirrors {@link DatosCheckBoxToggleListener} for the temperature column:
 * checked enables the edit field and hides the list; unchecked shows the list
 * again with nothing selected and disables the field.
 */
final class DatosSecondCheckBoxToggleListener implements OnCheckedChangeListener {

    final datos owner;

    DatosSecondCheckBoxToggleListener(datos activity) {
        this.owner = activity;
    }

	@Override
	public final void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		// Checking hides the list with INVISIBLE, so it keeps its layout space, and leaves the
		// list's enabled state unchanged.
		if (arg1 == true) {
			owner.temperatureField.setEnabled(true);
			owner.temperatureList.setVisibility(View.INVISIBLE);
			
		} else {
			// If the pressure radio is unchecked, this path also shows the hint and checks rdsr in
			// the pressure group.
			if (owner.pressureRadio.isChecked() == true) {

				owner.temperatureList.setEnabled(true);
				owner.temperatureField.setEnabled(false);
				owner.temperatureList.setVisibility(View.VISIBLE);
				// Only rows 0 and 1 are cleared; any other row keeps its checked state.
				owner.temperatureList.setItemChecked(0, false);
				owner.temperatureList.setItemChecked(1, false);
			} else {
				owner.temperatureList.setEnabled(true);
				owner.showHint();
				owner.pressureGroup.check(R.id.rdsr);
				owner.temperatureList.setVisibility(View.VISIBLE);
				owner.temperatureField.setEnabled(false);

				owner.temperatureList.setItemChecked(0, false);
				owner.temperatureList.setItemChecked(1, false);
			}
		}
	}
}
