package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler that toasts the second element of pairEntropy3, converted to the unit now picked
 * in entropyUnitSpinner3.
 */
class ShowFrequencyResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowFrequencyResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Toast msg_freq = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.formatValue(ConversionMath.convertEntropy(SteamPropertyActivity.pairEntropy3[1], screen.entropyUnitSpinner3.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				msg_freq.show();	
	}

}
