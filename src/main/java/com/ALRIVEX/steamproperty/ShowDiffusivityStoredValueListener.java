package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts gamma[1] in the selected gamma unit, formatted to 12 digits; only the
 * displayed value is converted.
 */
final class ShowDiffusivityStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowDiffusivityStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Context context = SteamPropertyActivity.activity.getApplicationContext();
		String gammaUnit = (owner.unitGammaSpinner.getSelectedItem())
				.toString();
		double final_dbl=ConversionMath.gammaToUnit(SteamPropertyActivity.gamma[1],gammaUnit );
		Toast.makeText(context, ConversionMath.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
