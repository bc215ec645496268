package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Displays viscosityValues[1] in the current viscosity unit, formatted to 12 digits; conversion is
 * applied only for the toast.
 */
final class ShowViscosityStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowViscosityStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Context context3 = SteamPropertyActivity.activity.getApplicationContext();
		String endViscosity0 = (owner.viscosityUnitSpinner.getSelectedItem())
				.toString();
		double final_dbl=SteamTables.viscosityToUnit(SteamPropertyActivity.viscosityValues[1],endViscosity0 );
		Toast.makeText(context3, SteamTables.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
