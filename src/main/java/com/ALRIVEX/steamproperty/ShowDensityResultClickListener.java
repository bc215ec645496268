package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler that toasts the second element of pairPressure, converted to the unit now picked
 * in pressureUnitSpinner.
 */
class ShowDensityResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowDensityResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Toast msg_dens = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.formatValue(ConversionMath.convertPressure(SteamPropertyActivity.pairPressure[1], screen.pressureUnitSpinner.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				msg_dens.show();
	}

}
