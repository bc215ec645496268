package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts liquidDiffusivityValues[1] converted into the unit picked in liquidDiffusivityUnitSpinner
 * at 12 digits; the array itself stays unchanged.
 */
final class ShowLiquidDiffusivityStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowLiquidDiffusivityStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Context context3 = SteamPropertyActivity.activity.getApplicationContext();
		String endLiquidDiffusivity0 = (owner.liquidDiffusivityUnitSpinner.getSelectedItem())
				.toString();
		double final_dbl=SteamTables.diffusivityToUnit(SteamPropertyActivity.liquidDiffusivityValues[1],endLiquidDiffusivity0 );
		Toast.makeText(context3, SteamTables.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
