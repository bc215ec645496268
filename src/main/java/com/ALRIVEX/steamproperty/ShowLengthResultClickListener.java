package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler that toasts the second element of heatPower, converted to the unit chosen in
 * unitOutSpinner.
 */
class ShowLengthResultClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ShowLengthResultClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		String powerUnit = screen.unitOutSpinner.getSelectedItem().toString();
		// Only choice1Spinner position 0 shows a toast; any other position makes the click do
		// nothing.
		switch(screen.choice1Spinner.getSelectedItemPosition())
		{
		case 0:
			Toast toast = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), 
					ConversionMath.format(ConversionMath.powerToUnit(SteamPropertyActivity.heatPower[1], powerUnit), 12), 
					Toast.LENGTH_LONG);
			toast.show();
			break;
		}
	}

}
