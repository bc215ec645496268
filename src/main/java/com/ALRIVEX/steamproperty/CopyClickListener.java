/*
 * Copies the state stored at index 1 of SteamPropertyActivity's quality, pressure and temperature
 * arrays back into the two input fields, converted into each field's selected unit and formatted
 * to 12 places. A quality strictly between 0 and 1 loads a saturated quality-and-pressure pair.
 * Any other quality, including exactly 0 or exactly 1, clears the box and loads pressure and
 * temperature instead.
 */
package com.ALRIVEX.steamproperty;

import android.util.Log;
import android.view.View;

final class CopyClickListener implements View.OnClickListener {
    	final SteamPropertyFragment owner;
    	CopyClickListener( SteamPropertyFragment owner ) {
    		super();
    		this.owner = owner;
    	}
		@Override
		public final void onClick( View emplacement ) {
	    Log.v("Copy","01"); 
	    if ((SteamPropertyActivity.quality[1] > 0) && (SteamPropertyActivity.quality[1] < 1)) {
		    // The box is set before the spinner selections so that the mode is already in place
		    // when position 0 is chosen and the text is written.
		    owner.saturatedCheckBox.setChecked(true); 
		    owner.spinnerEntry1.setSelection(0, true);
	    	owner.enter1Edit.setText(ConversionMath.format(ConversionMath.qualityToUnit(SteamPropertyActivity.quality[1],owner.unitSpinnerEntry1.getSelectedItem().toString()), 12),false);
		    owner.spinnerEntry2.setSelection(0, true);
	    	owner.enter2Edit.setText(ConversionMath.format(ConversionMath.pressureToUnit(SteamPropertyActivity.pressure[1],owner.unitSpinnerEntry2.getSelectedItem().toString()), 12),false);
	    }
	    else{
		    owner.saturatedCheckBox.setChecked(false); 
		    owner.spinnerEntry1.setSelection(0, true);
	    	owner.enter1Edit.setText(ConversionMath.format(ConversionMath.pressureToUnit(SteamPropertyActivity.pressure[1],owner.unitSpinnerEntry1.getSelectedItem().toString()), 12),false);
		    owner.spinnerEntry2.setSelection(0, true);
	    	owner.enter2Edit.setText(ConversionMath.format(ConversionMath.temperatureToUnit(SteamPropertyActivity.temperature[1],owner.unitSpinnerEntry2.getSelectedItem().toString()), 12),false);
	    }

		}
    }
