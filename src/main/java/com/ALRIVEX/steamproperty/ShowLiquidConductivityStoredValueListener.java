package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Displays liqCp[1] converted to the liquid cp spinner's unit with 12
 * digits; the stored value is not modified.
 */
final class ShowLiquidConductivityStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowLiquidConductivityStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Context context = SteamPropertyActivity.activity.getApplicationContext();
		String liqCpUnit = (owner.unitLiqCpSpinner.getSelectedItem())
				.toString();
		double final_dbl=ConversionMath.cpToUnit(SteamPropertyActivity.liqCp[1],liqCpUnit );
		Toast.makeText(context, ConversionMath.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
