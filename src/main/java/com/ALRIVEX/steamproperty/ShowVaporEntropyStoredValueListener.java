package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Displays vapEntropy[1] converted into the vapour entropy spinner's unit, formatted to 12
 * digits, without touching the array.
 */
final class ShowVaporEntropyStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowVaporEntropyStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Context context = SteamPropertyActivity.activity.getApplicationContext();
		String endVaporEntropy0 = (owner.unitVapEntropySpinner.getSelectedItem())
				.toString();
		double final_dbl=ConversionMath.entropyToUnit(SteamPropertyActivity.vapEntropy[1],endVaporEntropy0 );
		Toast.makeText(context, ConversionMath.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
