/*
 * On click, converts the shared SteamPropertyActivity.vapEnthalpy entry into the unit picked in
 * the owning TransfFragment's unitVapEnthalpySpinner. The result is shown as a long toast.
 */
package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Shows vapEnthalpy[1] in the vapour enthalpy spinner's unit at 12 digits; conversion is
 * for display only.
 */
final class ShowVaporEnthalpyStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowVaporEnthalpyStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Depends on the static SteamPropertyActivity.activity for the toast's application
		// context.
		Context context = SteamPropertyActivity.activity.getApplicationContext();
		// A selector with no selection makes toString throw here, uncaught.
		String endEntalpy0 = (owner.unitVapEnthalpySpinner.getSelectedItem()).toString();
		double final_dbl=ConversionMath.enthalpyToUnit(SteamPropertyActivity.vapEnthalpy[1], endEntalpy0);
		Toast.makeText(context, ConversionMath.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
