package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler that toasts the second element of pairVolume3, converted with convertVolume to the
 * unit in volumeUnitSpinner3.
 */
class ShowTimeResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowTimeResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Toast msg_time = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.formatValue(
						ConversionMath.convertVolume(SteamPropertyActivity.pairVolume3[1], screen.volumeUnitSpinner3.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				msg_time.show();
	}

}
