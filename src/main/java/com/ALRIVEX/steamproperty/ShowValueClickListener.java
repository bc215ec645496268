package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class ShowValueClickListener implements View.OnClickListener {
    	final SteamPropertyFragment owner;
    	ShowValueClickListener( SteamPropertyFragment owner ) {
    		super();
    		this.owner = owner;
    	}
		@Override
		public final void onClick( View v ) {
			// Shows vapEnthalpy[0] converted to the unit currently selected in the vapour-enthalpy
			// spinner, with 12 as the format argument.
			Toast toast = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.vapEnthalpy[0], owner.vapEnthalpyUnitSpinner.getSelectedItem().toString()),12), Toast.LENGTH_LONG);
			toast.show();
		}
    }
