package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class ShowMassClickListener implements View.OnClickListener {
    	final SteamPropertyFragment owner;
    	ShowMassClickListener( SteamPropertyFragment owner ) {
    		super();
    		this.owner = owner;
    	}
		@Override
		public final void onClick( View v ) {
			// Shows cp[0] converted to the unit currently selected in the cp spinner, with
			// 12 as the format argument.
			Toast toast = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.cpToUnit(SteamPropertyActivity.cp[0], owner.cpUnitSpinner.getSelectedItem().toString()),12), Toast.LENGTH_LONG);
			toast.show();
		}
    }
