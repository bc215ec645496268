/*
 * Reacts to a click by converting the shared SteamPropertyActivity.liqCv entry with cvToUnit into
 * the unit chosen in the owning TransfFragment. The converted value appears in a long toast.
 */
package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts liqCv[1] converted into the unit picked in unitLiqCvSpinner, formatted
 * to 12 digits, array left untouched.
 */
final class ShowLiquidSpeedStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowLiquidSpeedStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// The toast needs the static SteamPropertyActivity.activity to be already assigned.
		Context context = SteamPropertyActivity.activity.getApplicationContext();
		// If the selector has no selection, toString throws; there is no try block to stop it.
		String liqCvUnit = (owner.unitLiqCvSpinner.getSelectedItem())
				.toString();
		double final_dbl=ConversionMath.cvToUnit(SteamPropertyActivity.liqCv[1],liqCvUnit );
		Toast.makeText(context, ConversionMath.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
