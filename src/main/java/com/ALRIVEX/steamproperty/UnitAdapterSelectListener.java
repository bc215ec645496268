/*
 * When choice1Spinner's selection changes, it sets isUpdatingFirst and swaps two adapters
 * together. Position 0 gives choice2Adapter0 and nonIdealAdapter1, position 1 gives
 * choice2Adapter1 and nonIdealAdapter2, and position 2 gives choice2Adapter2 and nonIdealAdapter3.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.AdapterView;

class UnitAdapterSelectListener implements AdapterView.OnItemSelectedListener {

	final TransfFragment screen;
	UnitAdapterSelectListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		screen.isUpdatingFirst = true;
        // This reads choice1Spinner directly rather than pos, so it depends on that spinner. Any
        // position other than 0 to 2 leaves both adapters as they are.
        switch(screen.choice1Spinner.getSelectedItemPosition()){
        case 0:
        	screen.choice2Spinner.setAdapter(screen.choice2Adapter0);
        	screen.nonIdealChoiceSpinner.setAdapter(screen.nonIdealAdapter1);
        	break;
        case 1:
        	screen.choice2Spinner.setAdapter(screen.choice2Adapter1);
        	screen.nonIdealChoiceSpinner.setAdapter(screen.nonIdealAdapter2);
        	break;
       case 2:
        	screen.choice2Spinner.setAdapter(screen.choice2Adapter2);
        	screen.nonIdealChoiceSpinner.setAdapter(screen.nonIdealAdapter3);
            break;
        }
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {}

}
