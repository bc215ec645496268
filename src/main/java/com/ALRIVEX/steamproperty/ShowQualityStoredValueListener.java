package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Shows quality[1] in the unit chosen in unitQualitySpinner, at 12 digits; only the
 * displayed copy is converted.
 */
final class ShowQualityStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowQualityStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Context context = SteamPropertyActivity.activity.getApplicationContext();
		String endQuality0 = (owner.unitQualitySpinner.getSelectedItem())
				.toString();
		double final_dbl=ConversionMath.qualityToUnit(SteamPropertyActivity.quality[1],endQuality0 );
		Toast.makeText(context, ConversionMath.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
