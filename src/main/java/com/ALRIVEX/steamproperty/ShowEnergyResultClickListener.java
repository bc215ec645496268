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
		// Same as the pressure toast but with liqEnthalpy and liqVolume, shown in the unit
		// picked in unitLiqIntEnergySpinner.
		Toast msg_energie = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.format(
						ConversionMath.enthalpyToUnit(SteamPropertyActivity.liqEnthalpy[1] - SteamPropertyActivity.pressure[1]*SteamPropertyActivity.liqVolume[1]*1000.0, screen.unitLiqIntEnergySpinner.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				msg_energie.show();
	}

}
