package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Shows vaporConductivityValues[1] in the vapour conductivity spinner's current unit, formatted to
 * 12 digits; conversion affects only the display.
 */
final class ShowVaporConductivityStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowVaporConductivityStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Context context3 = SteamPropertyActivity.activity.getApplicationContext();
		String endVaporConductivity0 = (owner.vaporConductivityUnitSpinner.getSelectedItem())
				.toString();
		double final_dbl=SteamTables.conductivityToUnit(SteamPropertyActivity.vaporConductivityValues[1],endVaporConductivity0 );
		Toast.makeText(context3, SteamTables.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
