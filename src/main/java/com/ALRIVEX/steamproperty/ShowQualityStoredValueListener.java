package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Shows qualityValues[1] in the unit chosen in qualityUnitSpinner, at 12 digits; only the
 * displayed copy is converted.
 */
final class ShowQualityStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowQualityStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Context context3 = SteamPropertyActivity.activity.getApplicationContext();
		String endQuality0 = (owner.qualityUnitSpinner.getSelectedItem())
				.toString();
		double final_dbl=SteamTables.qualityToUnit(SteamPropertyActivity.qualityValues[1],endQuality0 );
		Toast.makeText(context3, SteamTables.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
