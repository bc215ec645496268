package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class ShowIndexClickListener implements View.OnClickListener {
    	final SteamPropertyFragment owner;
    	ShowIndexClickListener( SteamPropertyFragment owner ) {
    		super();
    		this.owner = owner;
    	}
		@Override
		public final void onClick( View v ) {
			// Shows quality[0] converted to the unit currently selected in the quality
			// spinner, with 12 as the format argument.
			Toast toast = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.qualityToUnit(SteamPropertyActivity.quality[0], owner.qualityUnitSpinner.getSelectedItem().toString()),12), Toast.LENGTH_LONG);
			toast.show();
		}
    }
