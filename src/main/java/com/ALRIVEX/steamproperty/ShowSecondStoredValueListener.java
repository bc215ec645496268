/*
 * When clicked, reads the owning TransfFragment's unitLiqEnthalpySpinner and converts the shared
 * SteamPropertyActivity.liqEnthalpy entry into that unit with enthalpyToUnit. It then shows the
 * number in a long toast.
 */
package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts liqEnthalpy[1], converted to the enthalpy spinner's unit, with 12 digits; index 0 is
 * not read here.
 */
final class ShowSecondStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowSecondStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Uses the application context of the static SteamPropertyActivity.activity, which must be
		// set first.
		Context context = SteamPropertyActivity.activity.getApplicationContext();
		// An unselected selector makes toString throw, and nothing here catches it.
		String endEntalpy0 = (owner.unitLiqEnthalpySpinner.getSelectedItem()).toString();
		double final_dbl=ConversionMath.enthalpyToUnit(SteamPropertyActivity.liqEnthalpy[1],endEntalpy0 );
		Toast.makeText(context, ConversionMath.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
