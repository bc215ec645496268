package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts cv[1] converted to the cv spinner's unit with 12 digits; the stored value is
 * left unchanged.
 */
final class ShowSpeedStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowSpeedStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Context context = SteamPropertyActivity.activity.getApplicationContext();
		String cvUnit = (owner.unitCvSpinner.getSelectedItem())
				.toString();
		double final_dbl=ConversionMath.cvToUnit(SteamPropertyActivity.cv[1],cvUnit );
		Toast.makeText(context, ConversionMath.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
