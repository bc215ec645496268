package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler that toasts the second element of enthalpy, converted with enthalpyToUnit to
 * the unit in unitEnthalpySpinner.
 */
class ShowMassFlowResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowMassFlowResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Toast toast = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.format(
						ConversionMath.enthalpyToUnit(SteamPropertyActivity.enthalpy[1], screen.unitEnthalpySpinner.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				toast.show();
	}

}
