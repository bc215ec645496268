package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler that toasts the second element of pairVolume2, converted with convertVolume to the
 * unit in volumeUnitSpinner2.
 */
class ShowSpeedResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowSpeedResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Toast msg_vitang = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.formatValue(
						ConversionMath.convertVolume(SteamPropertyActivity.pairVolume2[1], screen.volumeUnitSpinner2.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				msg_vitang.show();
	}

}
