package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

class ShowPressureResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowPressureResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Shows enthalpy minus pressure times volume times 1000, for example 2800 - 1 x 0.2 x 1000
		// = 2600, in unitDiffSpinner1's unit.
		Toast msg_pression = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.formatValue(
						ConversionMath.convertEnergy(SteamPropertyActivity.pairEnthalpy1[1] - SteamPropertyActivity.pairPressure[1]*SteamPropertyActivity.pairVolume1[1]*1000.0, screen.unitDiffSpinner1.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				msg_pression.show();
	}

}
