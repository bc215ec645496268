package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

class ShowForceResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowForceResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Same as the pressure toast but with vapEnthalpy and vapVolume, shown in the unit
		// picked in unitVapIntEnergySpinner.
		Toast toast = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.format(
						ConversionMath.enthalpyToUnit(SteamPropertyActivity.vapEnthalpy[1] - SteamPropertyActivity.pressure[1]*SteamPropertyActivity.vapVolume[1]*1000.0, screen.unitVapIntEnergySpinner.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				toast.show();
	}

}
