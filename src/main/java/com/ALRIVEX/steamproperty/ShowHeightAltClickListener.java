package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class ShowHeightAltClickListener implements View.OnClickListener {
    	final SteamPropertyFragment owner;
    	ShowHeightAltClickListener( SteamPropertyFragment owner ) {
    		super();
    		this.owner = owner;
    	}
		@Override
		public final void onClick( View v ) {
			// Shows liqEntropy[0] converted to the unit selected in the liquid-entropy
			// spinner, with 12 as the format argument.
			Toast toast = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.entropyToUnit(SteamPropertyActivity.liqEntropy[0], owner.liqEntropyUnitSpinner.getSelectedItem().toString()),12), Toast.LENGTH_LONG);
			toast.show();
		}
    }
