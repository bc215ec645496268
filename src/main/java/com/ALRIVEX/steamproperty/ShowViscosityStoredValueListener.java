package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Displays visco[1] in the current visco unit, formatted to 12 digits; conversion is
 * applied only for the toast.
 */
final class ShowViscosityStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowViscosityStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Context context = SteamPropertyActivity.activity.getApplicationContext();
		String endViscosity0 = (owner.unitViscoSpinner.getSelectedItem())
				.toString();
		double final_dbl=ConversionMath.viscosityToUnit(SteamPropertyActivity.visco[1],endViscosity0 );
		Toast.makeText(context, ConversionMath.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
