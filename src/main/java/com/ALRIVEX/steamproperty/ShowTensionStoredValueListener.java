/*
 * Handles a click by converting the shared SteamPropertyActivity.compressibility entry with
 * compressibilityToUnit into the unit chosen in the owning TransfFragment. The 12-digit text is
 * shown in a long toast.
 */
package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Displays compressibility[1] converted to the compressibility spinner's unit with 12 digits; the stored
 * value stays unchanged.
 */
final class ShowTensionStoredValueListener implements View.OnClickListener {
	final TransfFragment owner;
	
	ShowTensionStoredValueListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// The toast context is taken from the static SteamPropertyActivity.activity, so that field
		// must already hold an activity.
		Context context = SteamPropertyActivity.activity.getApplicationContext();
		// There is no try block, so a selector with no selection throws from toString.
		String compressibilityUnit = (owner.unitCompressibilitySpinner.getSelectedItem())
				.toString();
		double final_dbl=ConversionMath.compressibilityToUnit(SteamPropertyActivity.compressibility[1], compressibilityUnit);
		Toast.makeText(context, ConversionMath.format(final_dbl, 12), Toast.LENGTH_LONG).show();
	}

}
