package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler that toasts the second element of pressure, converted to the unit now picked
 * in unitPressureSpinner.
 */
class ShowDensityResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowDensityResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Toast toast = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.format(ConversionMath.pressureToUnit(SteamPropertyActivity.pressure[1], screen.unitPressureSpinner.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				toast.show();
	}

}
