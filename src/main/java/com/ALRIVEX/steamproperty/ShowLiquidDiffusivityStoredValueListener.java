package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts liqGamma[1] converted into the unit picked in unitLiqGammaSpinner
 * at 12 digits; the array itself stays unchanged.
 */
final class ShowLiquidDiffusivityStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowLiquidDiffusivityStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Context context = SteamPropertyActivity.activity.getApplicationContext();
		String liqGammaUnit = (owner.unitLiqGammaSpinner.getSelectedItem())
				.toString();
		double final_dbl=ConversionMath.gammaToUnit(SteamPropertyActivity.liqGamma[1],liqGammaUnit );
		Toast.makeText(context, ConversionMath.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
