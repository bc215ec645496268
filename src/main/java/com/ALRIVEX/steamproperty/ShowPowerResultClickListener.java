package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler that toasts the second element of pairEntropy2, converted to the unit now picked
 * in entropyUnitSpinner2.
 */
class ShowPowerResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowPowerResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Toast msg_power = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.formatValue(ConversionMath.convertEntropy(SteamPropertyActivity.pairEntropy2[1], screen.entropyUnitSpinner2.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				msg_power.show();
	}

}
