package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Displays pressure[0] in the pressure spinner's current unit with 12 digits; the stored
 * value itself is not changed here.
 */
final class ShowPressureStoredValueListener implements View.OnClickListener {
	final SteamPropertyFragment owner;
	
	ShowPressureStoredValueListener(SteamPropertyFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Context context = SteamPropertyActivity.activity.getApplicationContext();
		String endPres0 = (owner.pressureUnitSpinner.getSelectedItem())
				.toString();
		double final_dbl=ConversionMath.pressureToUnit(SteamPropertyActivity.pressure[0],endPres0);
		Toast.makeText(context, ConversionMath.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}


}
