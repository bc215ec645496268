package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Displays vapCv[1] in the vapour cv spinner's current unit, 12 digits; the stored
 * entry is not changed by this.
 */
final class ShowVaporSpeedStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowVaporSpeedStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Context context = SteamPropertyActivity.activity.getApplicationContext();
		String vapCvUnit = (owner.unitVapCvSpinner.getSelectedItem())
				.toString();
		double final_dbl=ConversionMath.cvToUnit(SteamPropertyActivity.vapCv[1],vapCvUnit );
		Toast.makeText(context, ConversionMath.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
