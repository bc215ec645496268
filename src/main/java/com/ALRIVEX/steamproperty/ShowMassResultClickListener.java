package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler that toasts the second element of vapGamma, converted to the unit now picked in
 * unitVapGammaSpinner.
 */
class ShowMassResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowMassResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Toast msg = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(),
			ConversionMath.format(
					ConversionMath.gammaToUnit(SteamPropertyActivity.vapGamma[1], screen.unitVapGammaSpinner.getSelectedItem().toString()), 12), 
					Toast.LENGTH_LONG);
			msg.show();
	}

}
