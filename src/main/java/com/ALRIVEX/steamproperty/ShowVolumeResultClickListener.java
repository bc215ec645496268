package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler that toasts the second element of volume, converted to the unit now picked in
 * unitVolumeSpinner.
 */
class ShowVolumeResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowVolumeResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Toast toast = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.format(
						ConversionMath.volumeToUnit(SteamPropertyActivity.volume[1], screen.unitVolumeSpinner.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				toast.show();
	}

}
