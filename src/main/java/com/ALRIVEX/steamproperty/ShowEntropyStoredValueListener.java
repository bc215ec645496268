/*
 * Handles a click by reading the unit name selected in the owning TransfFragment and converting
 * the shared SteamPropertyActivity.entropy entry into it. The result is then shown as a long
 * toast.
 */
package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Shows entropy[1] converted to the selected entropy unit; conversion happens only for
 * display, at 12 digits.
 */
final class ShowEntropyStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowEntropyStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// The toast context comes from the static SteamPropertyActivity.activity, so that field
		// must be set before any click.
		Context context = SteamPropertyActivity.activity.getApplicationContext();
		// No try block here: a selector with no selection makes toString throw out of onClick.
		String endEntropy0 = (owner.unitEntropySpinner.getSelectedItem())
				.toString();
		double final_dbl=ConversionMath.entropyToUnit(SteamPropertyActivity.entropy[1],endEntropy0);
		Toast.makeText(context, ConversionMath.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
