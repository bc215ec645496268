package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Shows vapCp[1] in the vapour cp spinner's current unit, formatted to
 * 12 digits; conversion affects only the display.
 */
final class ShowVaporConductivityStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowVaporConductivityStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Context context = SteamPropertyActivity.activity.getApplicationContext();
		String vapCpUnit = (owner.unitVapCpSpinner.getSelectedItem())
				.toString();
		double final_dbl=ConversionMath.cpToUnit(SteamPropertyActivity.vapCp[1],vapCpUnit );
		Toast.makeText(context, ConversionMath.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
