/*
 * Converts the second input's number when its unit spinner changes, unless isUpdatingSecond is
 * set. The previous unit is taken from selectedUnitEntry2 and the new unit is stored there. The
 * conversion type comes from choiceTypes, indexed by the positions of choice1Spinner and
 * choice2Spinner. TransfFragment.convertValue then writes the result into value2Input.
 */
package com.ALRIVEX.steamproperty;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class InputUnit2SelectListener implements AdapterView.OnItemSelectedListener {

	final TransfFragment screen;
	InputUnit2SelectListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long id) {
		Log.v("modifUnit2", "modifUnit2");
		Log.v("modifUnit2", "modif2_transf = " + screen.isUpdatingSecond);
		try{
            if(!screen.isUpdatingSecond){
                
                int choix1 = screen.choice1Spinner.getSelectedItemPosition();
                int choix2 = screen.choice2Spinner.getSelectedItemPosition();
                // This must be read before the next line overwrites it, because convertValue needs
                // both the old and the new unit.
                String exUnit = screen.selectedUnitEntry2;
                
                screen.selectedUnitEntry2 = screen.unitEntry2Spinner.getSelectedItem().toString();   
                
                // Empty or non-numeric text makes Double.valueOf throw, and the catch below skips
                // the conversion. By then selectedUnitEntry2 already holds the new unit, so for
                // example an empty field leaves no value but still records the unit change.
                TransfFragment.convertValue( screen.choiceTypes[choix1][choix2],
                        screen.value2Input, Double.valueOf(screen.value2Input.getText().toString()).doubleValue(), exUnit, screen.selectedUnitEntry2);
  
            }
        } catch(Exception e){
            // the input is not a valid number: nothing to convert
        }

        
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}
