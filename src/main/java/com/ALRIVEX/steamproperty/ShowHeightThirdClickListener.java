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
			// Shows vapourEntropies[0] converted to the unit selected in the vapour-entropy
			// spinner, with 12 as the format argument.
			Toast toast = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.formatValue(ConversionMath.fromSiEntropy(SteamPropertyActivity.vapourEntropies[0], owner.vapEntropyUnitSpinner.getSelectedItem().toString()),12), Toast.LENGTH_LONG);
			toast.show();
		}
    }
