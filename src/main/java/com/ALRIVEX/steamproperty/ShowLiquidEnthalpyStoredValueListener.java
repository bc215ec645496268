/*
 * On click, takes the unit selected in the owning TransfFragment's unitEnthalpVaporSpinner and
 * converts the shared SteamPropertyActivity.enthalpVapor entry with enthalpyToUnit. The result is
 * shown in a long toast.
 */
package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Displays enthalpVapor[1] in the unit of unitEnthalpVaporSpinner at 12 digits; the
 * array is not modified.
 */
final class ShowLiquidEnthalpyStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowLiquidEnthalpyStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Relies on the static SteamPropertyActivity.activity being set; its application context
		// hosts the toast.
		Context context = SteamPropertyActivity.activity.getApplicationContext();
		// Nothing is caught here, so an empty selection throws from toString.
		String endEntalpy0 = (owner.unitEnthalpVaporSpinner.getSelectedItem()).toString();
		double final_dbl=ConversionMath.enthalpyToUnit(SteamPropertyActivity.enthalpVapor[1],endEntalpy0 );
		Toast.makeText(context, ConversionMath.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
