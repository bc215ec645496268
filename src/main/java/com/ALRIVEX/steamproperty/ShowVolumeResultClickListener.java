package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler that toasts the second element of pairVolume1, converted to the unit now picked in
 * volumeUnitSpinner1.
 */
class ShowVolumeResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowVolumeResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Toast msg_vit = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.formatValue(
						ConversionMath.convertVolume(SteamPropertyActivity.pairVolume1[1], screen.volumeUnitSpinner1.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				msg_vit.show();
	}

}
