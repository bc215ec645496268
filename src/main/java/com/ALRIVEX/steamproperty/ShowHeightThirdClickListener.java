package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class ShowHeightThirdClickListener implements View.OnClickListener {
    	final SteamPropertyFragment owner;
    	ShowHeightThirdClickListener( SteamPropertyFragment owner ) {
    		super();
    		this.owner = owner;
    	}
		@Override
		public final void onClick( View v ) {
			// Shows vapEntropy[0] converted to the unit selected in the vapour-entropy
			// spinner, with 12 as the format argument.
			Toast toast = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.entropyToUnit(SteamPropertyActivity.vapEntropy[0], owner.vapEntropyUnitSpinner.getSelectedItem().toString()),12), Toast.LENGTH_LONG);
			toast.show();
		}
    }
