package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts liqEntropy[1] in the liquid entropy spinner's unit, formatted to 12 digits; the
 * stored value stays as is.
 */
final class ShowLiquidEntropyStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowLiquidEntropyStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Context context = SteamPropertyActivity.activity.getApplicationContext();
		String endLiquidEntropy0 = (owner.unitLiqEntropySpinner.getSelectedItem())
				.toString();
		double final_dbl=ConversionMath.entropyToUnit(SteamPropertyActivity.liqEntropy[1],endLiquidEntropy0 );
		Toast.makeText(context, ConversionMath.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
