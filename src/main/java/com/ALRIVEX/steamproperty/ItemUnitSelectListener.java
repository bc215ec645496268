/*
 * Responds to a change in choice2PmSpinner, unless isUpdatingSecond is set. It stores the new
 * position in secondUnitIndex and passes the conversion type, value2Input, unitEntry2Spinner, and
 * the new and old indices to TransfFragment.applyConversionMode. The type comes from choiceTypes,
 * indexed by the choice1 and choice2 positions.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.AdapterView;

class ItemUnitSelectListener implements AdapterView.OnItemSelectedListener {

	final TransfFragment screen;
	ItemUnitSelectListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		 // While the fragment sets isUpdatingSecond, selection events from its own changes are
		 // ignored and secondUnitIndex keeps its value.
		 if(!screen.isUpdatingSecond){
         	 
             int choix1 = screen.choice1Spinner.getSelectedItemPosition();
             int choix2 = screen.choice2Spinner.getSelectedItemPosition();
             // The old index is kept before secondUnitIndex is overwritten, because
             // applyConversionMode needs both the new and the previous index.
             int exUnit = screen.secondUnitIndex;
             
             screen.secondUnitIndex = screen.choice2PmSpinner.getSelectedItemPosition();
                 
             TransfFragment.applyConversionMode(screen.choiceTypes[choix1][choix2],
                     screen.value2Input, screen.unitEntry2Spinner, screen.secondUnitIndex, exUnit);
         }	
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
