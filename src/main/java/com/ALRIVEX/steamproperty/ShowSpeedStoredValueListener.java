package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts speedValues[1] converted to the speed spinner's unit with 12 digits; the stored value is
 * left unchanged.
 */
final class ShowSpeedStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowSpeedStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Context context3 = SteamPropertyActivity.activity.getApplicationContext();
		String endSpeed0 = (owner.speedUnitSpinner.getSelectedItem())
				.toString();
		double final_dbl=SteamTables.speedToUnit(SteamPropertyActivity.speedValues[1],endSpeed0 );
		Toast.makeText(context3, SteamTables.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
