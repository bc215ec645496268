/*
 * On click, it toasts the gap between the saturation temperature for pressure[1] and
 * temperature[1]. The gap is converted by temperatureDeltaToUnit into the unit in
 * unitState2Spinner and formatted to 12.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

class ShowDifferenceResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowDifferenceResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Math.abs removes the sign, so 120 against 100 and 100 against 120 both show 20.
		double dif_temp = ConversionMath.saturationTemperature(SteamPropertyActivity.pressure[1]) - SteamPropertyActivity.temperature[1];
		Toast msg_temp2 = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.format(
					ConversionMath.temperatureDeltaToUnit(Math.abs(dif_temp), screen.unitState2Spinner.getSelectedItem().toString()), 12), 
					Toast.LENGTH_LONG);
		msg_temp2.show();		
	}

}
