package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

class ShowEnergyResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowEnergyResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Same as the pressure toast but with pairEnthalpy2 and pairVolume2, shown in the unit
		// picked in unitDiffSpinner2.
		Toast msg_energie = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.formatValue(
						ConversionMath.convertEnergy(SteamPropertyActivity.pairEnthalpy2[1] - SteamPropertyActivity.pairPressure[1]*SteamPropertyActivity.pairVolume2[1]*1000.0, screen.unitDiffSpinner2.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				msg_energie.show();
	}

}
