package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler that toasts the second element of temperature, converted to the unit now
 * picked in unitTemperatureSpinner.
 */
class ShowTemperatureResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowTemperatureResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Toast msg_temp = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.format(
						ConversionMath.temperatureToUnit(SteamPropertyActivity.temperature[1], screen.unitTemperatureSpinner.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				msg_temp.show();
	}

}
