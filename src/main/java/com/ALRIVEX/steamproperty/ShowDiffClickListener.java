package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

/**
 * Shows, in a long toast, how far the temperature lies from the saturation temperature at the
 * pressure (the superheat or subcooling).
 */
final class ShowDiffClickListener implements View.OnClickListener {
    	final SteamPropertyFragment owner;
    	ShowDiffClickListener( SteamPropertyFragment owner ) {
    		super();
    		this.owner = owner;
    	}
		@Override
		public final void onClick( View v ) {
			// Math.abs makes the result the same whichever value is larger; it is then shown in
			// the state-2 spinner's unit.
			Toast toast = Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.temperatureDeltaToUnit(Math.abs(ConversionMath.saturationTemperature(SteamPropertyActivity.pressure[0])-SteamPropertyActivity.temperature[0]), owner.state2UnitSpinner.getSelectedItem().toString()),12), Toast.LENGTH_LONG);
			toast.show();
		}
    }
