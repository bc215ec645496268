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
		// Same as the pressure toast but with pairEnthalpy3 and pairVolume3, shown in the unit
		// picked in unitDiffSpinner3.
		Toast msg_force = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.formatValue(
						ConversionMath.convertEnergy(SteamPropertyActivity.pairEnthalpy3[1] - SteamPropertyActivity.pairPressure[1]*SteamPropertyActivity.pairVolume3[1]*1000.0, screen.unitDiffSpinner3.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				msg_force.show();
	}

}
