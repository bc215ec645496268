package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler that toasts the second element of vapVolume, converted with volumeToUnit to the
 * unit in unitVapVolumeSpinner.
 */
class ShowTimeResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowTimeResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Toast toast = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.format(
						ConversionMath.volumeToUnit(SteamPropertyActivity.vapVolume[1], screen.unitVapVolumeSpinner.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				toast.show();
	}

}
