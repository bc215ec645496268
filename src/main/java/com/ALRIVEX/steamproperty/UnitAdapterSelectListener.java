package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps choice2Spinner and nonIdealChoiceSpinner on the matching adapter pair (A, B or C) for
 * choice1Spinner's position. Other positions change nothing.
 */
class UnitAdapterSelectListener implements AdapterView.OnItemSelectedListener {

	final TransfFragment screen;
	UnitAdapterSelectListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		screen.isUpdatingFirst = true;
        switch(screen.choice1Spinner.getSelectedItemPosition()){
        case 0:
        	screen.choice2Spinner.setAdapter(screen.choice2AdapterA);
        	screen.nonIdealChoiceSpinner.setAdapter(screen.nonIdealAdapterA);
        	break;
        case 1:
        	screen.choice2Spinner.setAdapter(screen.choice2AdapterB);
        	screen.nonIdealChoiceSpinner.setAdapter(screen.nonIdealAdapterB);
        	break;
       case 2:
        	screen.choice2Spinner.setAdapter(screen.choice2AdapterC);
        	screen.nonIdealChoiceSpinner.setAdapter(screen.nonIdealAdapterC);
            break;
        }
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {}

}
