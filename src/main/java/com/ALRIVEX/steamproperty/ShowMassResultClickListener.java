package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler that toasts the second element of pairMass, converted to the unit now picked in
 * massUnitSpinner.
 */
class ShowMassResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowMassResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Toast msg = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(),
			ConversionMath.formatValue(
					ConversionMath.convertMass(SteamPropertyActivity.pairMass[1], screen.massUnitSpinner.getSelectedItem().toString()), 12), 
					Toast.LENGTH_LONG);
			msg.show();
	}

}
