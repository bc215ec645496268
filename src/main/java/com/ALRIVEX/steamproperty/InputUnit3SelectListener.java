/*
 * Works like the second-input handler, but for the third input. When unitEntry3Spinner changes and
 * isUpdatingThird is false, it stores the new unit in selectedUnitEntry3 and converts value3Input
 * from the old unit to the new one. The type is looked up in subChoiceTypes using three spinner
 * positions: choice1, choice2 and choice3.
 */
package com.ALRIVEX.steamproperty;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class InputUnit3SelectListener implements AdapterView.OnItemSelectedListener {

	final TransfFragment screen;
	InputUnit3SelectListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		Log.v("modifUnit3", "modifUnit3");
		Log.v("modifUnit3", "modif3_transf = " + screen.isUpdatingThird);
		try{
            if(!screen.isUpdatingThird){
                
                int choix1 = screen.choice1Spinner.getSelectedItemPosition();
                int choix2 = screen.choice2Spinner.getSelectedItemPosition();
                int choix3 = screen.choice3Spinner.getSelectedItemPosition();
                // This is saved first because the next line replaces selectedUnitEntry3, and
                // convertValue needs the unit the number was typed in.
                String exUnit = screen.selectedUnitEntry3;
                
                screen.selectedUnitEntry3 = screen.unitEntry3Spinner.getSelectedItem().toString();   
                
               // If the text does not parse, the exception skips the conversion. The stored unit
               // has already changed, so the next conversion starts from the new unit.
               TransfFragment.convertValue( screen.subChoiceTypes[choix1][choix2][choix3],
                            screen.value3Input, Double.valueOf(screen.value3Input.getText().toString()).doubleValue(), exUnit, screen.selectedUnitEntry3);
  
            }
        } catch(Exception e){
            // the input is not a valid number: nothing to convert
        }
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
