/*
 * Refills the unit spinner and the default value for the fourth ("non ideal") input whenever a
 * selection it listens to changes. It reads the positions of choice1Spinner and
 * nonIdealChoiceSpinner, picks a unit adapter and selects the unit the fragment last stored for
 * that quantity. It then seeds nonIdealValueInput and records the chosen unit in nonIdealUnit.
 * isUpdatingFourth is true only while this method makes these changes.
 */
package com.ALRIVEX.steamproperty;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ConversionSpinnerSelectListener implements
		AdapterView.OnItemSelectedListener {

	final TransfFragment screen;
	ConversionSpinnerSelectListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		int pos1 = screen.choice1Spinner.getSelectedItemPosition();
        int posNonIdeal = screen.nonIdealChoiceSpinner.getSelectedItemPosition();
        // The flag is raised before setAdapter, setSelection and setText, because those calls can
        // fire other listeners on the fragment while the update is still half done.
        screen.isUpdatingFourth=true;
        Log.v("modifChoixNonIdeal_transf", "pos1=" + pos1);
        Log.v("modifChoixNonIdeal_transf", "posNonIdeal="+posNonIdeal);
        
        // Only listed pairs change anything; for example pos1 = 2 with posNonIdeal = 1 matches no
        // case, so the adapter and value stay as they were and only nonIdealUnit is re-read.
        switch(pos1){
        	case 0:
        		switch(posNonIdeal){
        			case 0:				
                    	screen.unitNonIdealSpinner.setAdapter(SteamPropertyActivity.pressureUnitAdapter);
                        screen.unitNonIdealSpinner.setSelection(SteamPropertyActivity.pressureUnitAdapter.getPosition(screen.inPressureUnit), true);
                        screen.nonIdealValueInput.setText("0", true);     
                        break;
        			case 1:          		
        				screen.unitNonIdealSpinner.setAdapter(SteamPropertyActivity.pressureUnitAdapter);
                        screen.unitNonIdealSpinner.setSelection(SteamPropertyActivity.pressureUnitAdapter.getPosition(screen.inPressureUnit), true); 					
                        // This relies on setSelection having run first: pressure[1] is converted
                        // into the unit now selected and formatted to 12, not into the stored
                        // inPressureUnit.
                        screen.nonIdealValueInput.setText(ConversionMath.format(
                        		ConversionMath.pressureToUnit(SteamPropertyActivity.pressure[1], screen.unitNonIdealSpinner.getSelectedItem().toString()), 12), true);
                        break;   		
                        }
                break;
        	case 1:
        		switch(posNonIdeal){
        			case 0:				
                    	screen.unitNonIdealSpinner.setAdapter(SteamPropertyActivity.enthalpyUnitAdapter);
                        screen.unitNonIdealSpinner.setSelection(SteamPropertyActivity.enthalpyUnitAdapter.getPosition(screen.inEnthalpyUnit), true);
                        screen.nonIdealValueInput.setText("0", true);     
                        break;
                        
        			case 1:         
        				screen.unitNonIdealSpinner.setAdapter(SteamPropertyActivity.powerUnitAdapter);
                        screen.unitNonIdealSpinner.setSelection(SteamPropertyActivity.powerUnitAdapter.getPosition(screen.inPowerUnit), true);                
                        screen.nonIdealValueInput.setText("0", true);   
                        break;
        		}
        		break;
        	case 2:
        		switch(posNonIdeal){
    				case 0:
    					screen.unitNonIdealSpinner.setAdapter(SteamPropertyActivity.qualityUnitAdapter);
    					screen.unitNonIdealSpinner.setSelection(SteamPropertyActivity.qualityUnitAdapter.getPosition(screen.inQualityUnit), true); 
                        // A full default is written in whichever unit is active: "%" gives "100",
                        // and any other quality unit gives "1".
                        if(screen.inQualityUnit.equals("%")){
                        	screen.nonIdealValueInput.setText("100", true); 
                        }
                        else screen.nonIdealValueInput.setText("1", true);
    					break;
        		}
        		break;
        }
        
        // This is read after the switch, so it reflects whatever adapter and selection are now in
        // the spinner, changed or not.
        screen.nonIdealUnit = screen.unitNonIdealSpinner.getSelectedItem().toString();
        
        screen.isUpdatingFourth=false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
