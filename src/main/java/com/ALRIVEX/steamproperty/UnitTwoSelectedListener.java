/*
 * Converts the second entry's text when its unit spinner changes, as the first-unit handler does,
 * but formatted to SteamPropertyActivity.decimalPlaces rather than 12. The quantity in the text
 * depends on both spinner positions and the saturated box, so the switch on pos2 is nested inside
 * the switch on pos1. A set choix2Pending flag makes one event only clear it. Position pairs
 * without a case leave the text untouched, as does any exception, such as from unparsable text.
 */
package com.ALRIVEX.steamproperty;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class UnitTwoSelectedListener implements AdapterView.OnItemSelectedListener {
    	final SteamPropertyFragment owner;
    	UnitTwoSelectedListener( SteamPropertyFragment owner ) {
    		super();
    		this.owner = owner;
    	}
    	@Override
    	public final void onItemSelected(AdapterView<?> parent, View view,
    			int pos, long id) {
    		// The flag is consumed here, so it suppresses exactly one selection event after being
    		// set.
    		if (owner.choix2Pending==true){owner.choix2Pending=false;}
    		else {
    			Log.v("modifUnit2", "01");
    			try {
    				int pos1=owner.spinnerEntry1.getSelectedItemPosition();
    				int pos2=owner.spinnerEntry2.getSelectedItemPosition();
    				// unit2old must be read before selectedUnit2 is overwritten; otherwise the old
    				// and new units would match and the conversion would change nothing.
    				String unit2old=owner.selectedUnit2;
    				owner.selectedUnit2=owner.unitSpinnerEntry2.getSelectedItem().toString();
    				Log.v("ModifUnit2", "pos1 = "+pos1);
    				Log.v("ModifUnit2", "pos2 = "+pos2);
    				Log.v("ModifUnit2", "unit2old = "+unit2old);
    				Log.v("ModifUnit2", "unit2 = "+owner.selectedUnit2);
    				// Double.valueOf throws on empty or non-numeric text, and the catch below then
    				// leaves the field unchanged.
    				double vdepart = Double.valueOf(owner.enter2Edit.getText().toString());
    				if (owner.saturatedCheckBox.isChecked()) {
    					// In saturated mode only a first entry at position 0 is handled; pos2 then
    					// picks pressure, temperature or volume.
    					switch (pos1){
    					case 0:
    						switch (pos2){
    						case 0:
    							owner.enter2Edit.setText(ConversionMath.format(ConversionMath.pressureToUnit(ConversionMath.pressureFromUnit(vdepart,unit2old),owner.selectedUnit2),SteamPropertyActivity.decimalPlaces),true);
    							break;
    						case 1:
    							owner.enter2Edit.setText(ConversionMath.format(ConversionMath.temperatureToUnit(ConversionMath.temperatureFromUnit(vdepart,unit2old),owner.selectedUnit2),SteamPropertyActivity.decimalPlaces),true);
    							break;
    						case 2:
    							owner.enter2Edit.setText(ConversionMath.format(ConversionMath.volumeToUnit(ConversionMath.volumeFromUnit(vdepart,unit2old),owner.selectedUnit2),SteamPropertyActivity.decimalPlaces),true);
    							break;
    						}
    						// Each inner case breaks only the inner switch, so this break is what
    						// leaves the outer one.
    						break;
    					}
    				}
    				else {
    					// each case runs only the conversion of its own quantity
    					switch (pos1){
    					// Outside saturated mode, a first entry at position 0 lets pos2 pick
    					// temperature, enthalpy, entropy or volume.
    					case 0:
    						switch (pos2){
    						case 0:
    							owner.enter2Edit.setText(ConversionMath.format(ConversionMath.temperatureToUnit(ConversionMath.temperatureFromUnit(vdepart,unit2old),owner.selectedUnit2),SteamPropertyActivity.decimalPlaces),true);
    							break;
    						case 1:
    							owner.enter2Edit.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(ConversionMath.enthalpyFromUnit(vdepart,unit2old),owner.selectedUnit2),SteamPropertyActivity.decimalPlaces),true);
    							break;
    						case 2:
    							owner.enter2Edit.setText(ConversionMath.format(ConversionMath.entropyToUnit(ConversionMath.entropyFromUnit(vdepart,unit2old),owner.selectedUnit2),SteamPropertyActivity.decimalPlaces),true);
    							break;
    						case 3:
    							owner.enter2Edit.setText(ConversionMath.format(ConversionMath.volumeToUnit(ConversionMath.volumeFromUnit(vdepart,unit2old),owner.selectedUnit2),SteamPropertyActivity.decimalPlaces),true);
    							break;
    						}
    						// Without this break control would fall into case 1 and convert the
    						// text a second time with that case's quantity for the same pos2.
    						break;
    					// Reached only when the first entry is at position 1.
    					case 1:
    						// Here pos2 0 is a volume and pos2 1 an entropy, unlike the position 0
    						// table above.
    						switch (pos2){
    						case 0:
    							owner.enter2Edit.setText(ConversionMath.format(ConversionMath.volumeToUnit(ConversionMath.volumeFromUnit(vdepart,unit2old),owner.selectedUnit2),SteamPropertyActivity.decimalPlaces),true);
    							break;
    						case 1:
    							owner.enter2Edit.setText(ConversionMath.format(ConversionMath.entropyToUnit(ConversionMath.entropyFromUnit(vdepart,unit2old),owner.selectedUnit2),SteamPropertyActivity.decimalPlaces),true);
    							break;
    						}
    						break;
    					// A first entry at position 2 has only one second-entry case, an enthalpy
    					// at position 0.
    					case 2:
    						switch (pos2){
    						case 0:
    							owner.enter2Edit.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(ConversionMath.enthalpyFromUnit(vdepart,unit2old),owner.selectedUnit2),SteamPropertyActivity.decimalPlaces),true);
    						}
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
