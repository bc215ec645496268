package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler that toasts the second element of liqVolume, converted with volumeToUnit to the
 * unit in unitLiqVolumeSpinner.
 */
class ShowSpeedResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowSpeedResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Toast toast = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.format(
						ConversionMath.volumeToUnit(SteamPropertyActivity.liqVolume[1], screen.unitLiqVolumeSpinner.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				toast.show();
	}

}
