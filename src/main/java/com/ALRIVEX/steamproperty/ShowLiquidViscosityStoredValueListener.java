package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Shows liqVisco[1] converted to the liquid visco spinner's unit at 12 digits;
 * only the toast sees the converted value.
 */
final class ShowLiquidViscosityStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowLiquidViscosityStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Context context = SteamPropertyActivity.activity.getApplicationContext();
		String endLiquidViscosity0 = (owner.unitLiqViscoSpinner.getSelectedItem())
				.toString();
		double final_dbl=ConversionMath.viscosityToUnit(SteamPropertyActivity.liqVisco[1],endLiquidViscosity0 );
		Toast.makeText(context, ConversionMath.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
