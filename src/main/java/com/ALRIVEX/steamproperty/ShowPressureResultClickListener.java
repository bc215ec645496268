/*
 * On click, it toasts a value built from the second elements of the shared SteamPropertyActivity
 * arrays. The value is converted into the unit now selected on the fragment and passed through
 * ConversionMath.format with 12.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

class ShowPressureResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowPressureResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	/**
	 * The unit is read at click time, so changing the spinner changes the next toast without
	 * recomputing the arrays.
	 */
	@Override
	public void onClick(View v) {
		// Shows enthalpy minus pressure times volume times 1000, for example 2800 - 1 x 0.2 x 1000
		// = 2600, in unitIntEnergySpinner's unit.
		Toast toast = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.format(
						ConversionMath.enthalpyToUnit(SteamPropertyActivity.enthalpy[1] - SteamPropertyActivity.pressure[1]*SteamPropertyActivity.volume[1]*1000.0, screen.unitIntEnergySpinner.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				toast.show();
	}

}
