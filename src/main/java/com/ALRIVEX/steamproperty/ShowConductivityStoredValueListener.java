package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Shows cp[1] converted into the cp spinner's unit at 12 digits; the
 * array entry is not modified.
 */
final class ShowConductivityStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowConductivityStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Context context = SteamPropertyActivity.activity.getApplicationContext();
		String cpUnit = (owner.unitCpSpinner.getSelectedItem())
				.toString();
		double final_dbl=ConversionMath.cpToUnit(SteamPropertyActivity.cp[1],cpUnit );
		Toast.makeText(context, ConversionMath.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
