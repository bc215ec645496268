package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler that toasts the second element of vapFlow, converted to the unit now picked
 * in unitVapFlowSpinner.
 */
class ShowFrequencyResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowFrequencyResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Toast toast = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.format(ConversionMath.flowToUnit(SteamPropertyActivity.vapFlow[1], screen.unitVapFlowSpinner.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				toast.show();	
	}

}
