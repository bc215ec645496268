package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts vapVisco[1] in the unit chosen in unitVapViscoSpinner, formatted to 12
 * digits; the array entry keeps its value.
 */
final class ShowVaporViscosityStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowVaporViscosityStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Context context = SteamPropertyActivity.activity.getApplicationContext();
		String endVaporViscosity0 = (owner.unitVapViscoSpinner.getSelectedItem())
				.toString();
		double final_dbl=ConversionMath.viscosityToUnit(SteamPropertyActivity.vapVisco[1],endVaporViscosity0 );
		Toast.makeText(context, ConversionMath.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
