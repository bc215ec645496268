package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class ShowHeightClickListener implements View.OnClickListener {
    	final SteamPropertyFragment owner;
    	ShowHeightClickListener( SteamPropertyFragment owner ) {
    		super();
    		this.owner = owner;
    	}
		@Override
		public final void onClick( View v ) {
			// Shows entropy[0] converted to the unit currently selected in the entropy spinner,
			// with 12 as the format argument.
			Toast toast = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.entropyToUnit(SteamPropertyActivity.entropy[0], owner.entropyUnitSpinner.getSelectedItem().toString()),12), Toast.LENGTH_LONG);
			toast.show();
		}
    }
