package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Shows index 0 of the stored temperature, converted from base units to the selected unit and
 * formatted to 12 digits.
 */
final class ShowFirstStoredValueListener implements View.OnClickListener {
	final SteamPropertyFragment owner;
	
	ShowFirstStoredValueListener(SteamPropertyFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Context context = SteamPropertyActivity.activity.getApplicationContext();
		String endTemp0 = (owner.temperatureUnitSpinner.getSelectedItem()).toString();
		double final_dbl=ConversionMath.temperatureToUnit(SteamPropertyActivity.temperature[0],endTemp0 );
		Toast.makeText(context, ConversionMath.format(final_dbl, 12), Toast.LENGTH_LONG).show();
		
	}

}
