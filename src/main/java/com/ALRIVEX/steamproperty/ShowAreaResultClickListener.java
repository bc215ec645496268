package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler that toasts the second element of pairArea, converted to the unit now picked in
 * areaUnitSpinner.
 */
class ShowAreaResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowAreaResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Toast msg_acc = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.formatValue(
						ConversionMath.convertArea(SteamPropertyActivity.pairArea[1], screen.areaUnitSpinner.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				msg_acc.show();
	}

}
