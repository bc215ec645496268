/*
 * Converts the first entry's text when its unit spinner changes. The previous unit kept in
 * owner.selectedUnit1 is swapped for the new selection, and the number goes from the old unit to
 * raw units and then to the new unit, formatted to 12 places. The first spinner's position picks
 * the quantity, with different tables in and out of saturated mode. A set choix1Pending flag makes
 * one selection event do nothing but clear the flag. Unparsable text throws, the exception is
 * swallowed, and the text is left as it was.
 */
package com.ALRIVEX.steamproperty;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class UnitOneSelectedListener implements AdapterView.OnItemSelectedListener {
    	final SteamPropertyFragment owner;
    	UnitOneSelectedListener( SteamPropertyFragment owner ) {
    		super();
    		this.owner = owner;
    	}
    	@Override
    	public final void onItemSelected(AdapterView<?> parent, View view,
    			int pos, long id) {
    		// The flag is consumed here, so it suppresses exactly one event after being set.
    		if (owner.choix1Pending==true){owner.choix1Pending=false;}
    		else {
    			Log.v("modifUnit1", "01");
    		     try {
    		    	 int pos1=owner.spinnerEntry1.getSelectedItemPosition();
    		    	 // The old unit must be captured before selectedUnit1 is overwritten, because
    		    	 // the conversion needs both the old and the new unit.
    		    	 String unit1old = owner.selectedUnit1;
    		    	 owner.selectedUnit1= owner.unitSpinnerEntry1.getSelectedItem().toString();
    		    	 Log.v("modifUnit1","unit1old = "+unit1old);
    		    	 Log.v("modifUnit1","unit1 = "+owner.selectedUnit1);
    		    	 double vdepart = Double.valueOf(owner.enter1Edit.getText().toString());
    		    	 if (owner.saturatedCheckBox.isChecked()) {
    		    		 switch (pos1){
    		    		 case 0: 
    		    			 // In saturated mode position 0 holds a quality, position 1 a
    		    			 // temperature and position 2 a pressure.
    		    			 owner.enter1Edit.setText(ConversionMath.format(ConversionMath.qualityToUnit(ConversionMath.qualityFromUnit(vdepart,unit1old),owner.selectedUnit1),12),true);
    		    			 break;
    		    		 case 1: 
    		    			 owner.enter1Edit.setText(ConversionMath.format(ConversionMath.temperatureToUnit(ConversionMath.temperatureFromUnit(vdepart,unit1old),owner.selectedUnit1),12),true);
    		    			 break;
    		    		 case 2: 
    		    			 owner.enter1Edit.setText(ConversionMath.format(ConversionMath.pressureToUnit(ConversionMath.pressureFromUnit(vdepart,unit1old),owner.selectedUnit1),12),true);
    		    			 break;
    		    		 }
    		    	 }
    		    	 else {
    		    		 // each case runs only its own conversion
    		    		 switch (pos1){
    		    		 // Each conversion reads vdepart and sets the final text for its
    		    		 // own position.
    		    		 case 0: 
    		    			 // Outside saturated mode the order differs: position 0 holds a
    		    			 // pressure, position 1 a temperature and position 2 an entropy.
    		    			 owner.enter1Edit.setText(ConversionMath.format(ConversionMath.pressureToUnit(ConversionMath.pressureFromUnit(vdepart,unit1old),owner.selectedUnit1),12),true);
    		    			 break;
    		    		 case 1: 
    		    			 owner.enter1Edit.setText(ConversionMath.format(ConversionMath.temperatureToUnit(ConversionMath.temperatureFromUnit(vdepart,unit1old),owner.selectedUnit1),12),true);
    		    			 break;
    		    		 case 2: 
    		    			 owner.enter1Edit.setText(ConversionMath.format(ConversionMath.entropyToUnit(ConversionMath.entropyFromUnit(vdepart,unit1old),owner.selectedUnit1),12),true);
    		    		 }
    		    	 }

    			}   catch (Exception e) {
    		    }
    		}
    	    
    	}
    	@Override
    	public final void onNothingSelected(AdapterView<?> parent) {
    	      // Do nothing.
    	}
    }
