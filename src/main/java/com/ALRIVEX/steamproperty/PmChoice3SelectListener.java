/*
 * Third-input counterpart of the choice2PmSpinner handler. When choice3PmSpinner changes and
 * isUpdatingThird is false, it updates thirdUnitIndex. It then calls applyConversionMode with the
 * subChoiceTypes entry for the positions of the three choice spinners, plus value3Input,
 * unitEntry3Spinner, and the new and old indices.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.AdapterView;

class PmChoice3SelectListener implements AdapterView.OnItemSelectedListener {
	final TransfFragment screen;
	PmChoice3SelectListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		 // While isUpdatingThird is set, programmatic selections are ignored and thirdUnitIndex is
		 // left unchanged.
		 if(!screen.isUpdatingThird){
         	 
             int choix1 = screen.choice1Spinner.getSelectedItemPosition();
             int choix2 = screen.choice2Spinner.getSelectedItemPosition();
             int choix3 = screen.choice3Spinner.getSelectedItemPosition();
             // The old index is kept before thirdUnitIndex is overwritten, because
             // applyConversionMode needs both.
             int exUnit = screen.thirdUnitIndex;
             
             screen.thirdUnitIndex = screen.choice3PmSpinner.getSelectedItemPosition();
                 
             TransfFragment.applyConversionMode(screen.subChoiceTypes[choix1][choix2][choix3],
                     screen.value3Input, screen.unitEntry3Spinner, screen.thirdUnitIndex, exUnit);
         }	
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}
