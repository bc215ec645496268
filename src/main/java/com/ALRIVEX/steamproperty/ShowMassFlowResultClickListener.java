package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler that toasts the second element of pairEnthalpy1, converted with convertEnergy to
 * the unit in enthalpyUnitSpinner.
 */
class ShowMassFlowResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowMassFlowResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Toast msg_masseflow = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.formatValue(
						ConversionMath.convertEnergy(SteamPropertyActivity.pairEnthalpy1[1], screen.enthalpyUnitSpinner.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				msg_masseflow.show();
	}

}
