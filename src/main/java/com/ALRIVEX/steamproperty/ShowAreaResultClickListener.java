package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler that toasts the second element of vapCompressibility, converted to the unit now picked in
 * unitVapCompressibilitySpinner.
 */
class ShowAreaResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowAreaResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Toast toast = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
				ConversionMath.format(
						ConversionMath.compressibilityToUnit(SteamPropertyActivity.vapCompressibility[1], screen.unitVapCompressibilitySpinner.getSelectedItem().toString()), 12), 
						Toast.LENGTH_LONG);
				toast.show();
	}

}
