package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler that toasts the second element of pairEntropy1, converted to the unit now picked
 * in entropyUnitSpinner1.
 */
class ShowFlowResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowFlowResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Toast msg_flow = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.formatValue(ConversionMath.convertEntropy(SteamPropertyActivity.pairEntropy1[1], screen.entropyUnitSpinner1.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				msg_flow.show();
	}

}
