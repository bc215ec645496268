package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler that toasts the second element of liqFlow, converted to the unit now picked
 * in unitLiqFlowSpinner.
 */
class ShowPowerResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowPowerResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Toast toast = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.format(ConversionMath.flowToUnit(SteamPropertyActivity.liqFlow[1], screen.unitLiqFlowSpinner.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				toast.show();
	}

}
