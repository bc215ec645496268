package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class ShowLengthClickListener implements View.OnClickListener {
    	final SteamPropertyFragment owner;
    	ShowLengthClickListener( SteamPropertyFragment owner ) {
    		super();
    		this.owner = owner;
    	}
		@Override
		public final void onClick( View v ) {
			// Shows cv[0] converted to the unit currently selected in the cv spinner, with
			// 12 as the format argument.
			Toast toast = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.cvToUnit(SteamPropertyActivity.cv[0], owner.cvUnitSpinner.getSelectedItem().toString()),12), Toast.LENGTH_LONG);
			toast.show();
		}
    }
