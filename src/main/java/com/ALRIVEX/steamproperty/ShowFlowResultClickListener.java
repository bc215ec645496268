package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler that toasts the second element of flow, converted to the unit now picked
 * in unitFlowSpinner.
 */
class ShowFlowResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowFlowResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Toast msg_flow = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.format(ConversionMath.flowToUnit(SteamPropertyActivity.flow[1], screen.unitFlowSpinner.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				msg_flow.show();
	}

}
