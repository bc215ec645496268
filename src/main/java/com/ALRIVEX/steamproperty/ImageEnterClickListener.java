/*
 * Shows, in a long toast, the allowed range for the value to enter, based on the two entry
 * spinners' positions and the saturated check box. In saturated mode the range depends only on the
 * first spinner: quality 0 to 1, or temperature or pressure up to the critical point. Otherwise
 * nested switches on both positions derive a pressure, temperature or entropy range, several from
 * the already entered second value. Any exception, such as from unparsable second-entry text, is
 * swallowed and no toast appears.
 */
package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

final class ImageEnterClickListener implements View.OnClickListener {
    	final SteamPropertyFragment owner;
    	ImageEnterClickListener( SteamPropertyFragment owner ) {
    		super();
    		this.owner = owner;
    	}
		@Override
		public final void onClick( View view ) {
			Log.v("imageEnterClick1","01");
		try {			
			// Positions index into whichever adapter is currently set, so the same number means a
			// different quantity in and out of saturated mode.
			int pos1 = owner.spinnerEntry1.getSelectedItemPosition();
			int pos2 = owner.spinnerEntry2.getSelectedItemPosition();
			// This is parsed only outside saturated mode, since the saturated ranges never use it.
			double vdepart2 = owner.saturatedCheckBox.isChecked() ? 0 : Double.valueOf(owner.enter2Edit.getText().toString());
	    	// Unit names are the spinners' item text and are passed to ConversionMath, which
	    	// converts the raw bounds for display.
	    	String siUnit1 = owner.unitSpinnerEntry1.getSelectedItem().toString();
	    	String siUnit2 = owner.unitSpinnerEntry2.getSelectedItem().toString();
	        
			// Saturated bounds are fixed constants and never depend on what has been entered.
			if (owner.saturatedCheckBox.isChecked()== true) {
				switch (pos1){
				case 0: {
						// The bounds 0 and 1 are converted with the first entry's unit and
						// formatted to 4 places before joining them with the between and and
						// labels.
						Toast.makeText( SteamPropertyActivity.activity.getApplicationContext(), owner.qualityLabel+" "+owner.betweenLabel+" "+ConversionMath.format(ConversionMath.qualityToUnit(0,siUnit1),4)+" "+owner.andLabel+" "+ConversionMath.format(ConversionMath.qualityToUnit(1,siUnit1),4), Toast.LENGTH_LONG).show();
						break;}

				case 1: {
						Toast.makeText( SteamPropertyActivity.activity.getApplicationContext(), owner.temperatureLabel+" "+owner.betweenLabel+" "+ConversionMath.format(ConversionMath.temperatureToUnit(ConversionMath.minTemperature,siUnit2),4)+" "+owner.andLabel+" "+ConversionMath.format(ConversionMath.temperatureToUnit(ConversionMath.criticalTemperature,siUnit2),4), Toast.LENGTH_LONG).show();
						break;}

				case 2: {
						Toast.makeText( SteamPropertyActivity.activity.getApplicationContext(), owner.pressureLabel+" "+owner.betweenLabel+" "+ConversionMath.format(ConversionMath.pressureToUnit(ConversionMath.minPressure(),siUnit2),4)+" "+owner.andLabel+" "+ConversionMath.format(ConversionMath.pressureToUnit(ConversionMath.criticalPressure,siUnit2),4), Toast.LENGTH_LONG).show();
						break;}

				}
			}
	 	    else {
	 	    	switch (pos1){
	 	    	case 0:
	 		 	    	switch (pos2){
	 		 	    	case 0: {
	 		 	    		// The entered second value is read as a temperature and converted to
	 		 	    		// raw units before it is compared with boundaryTemperature.
	 		 	    		double neededRawTemperature = ConversionMath.temperatureFromUnit(vdepart2, siUnit2);
	 				        // Every non-saturated pressure range starts at minPressure().
	 				        double lowPressure = ConversionMath.minPressure();
	 		 		 		double highPressure = 0;
	 		 	    		// Above boundaryTemperature the upper pressure bound is
	 		 	    		// boundaryPressure; a temperature equal to it falls into the else
	 		 	    		// branch and gets maxPressure.
	 		 	    		if (neededRawTemperature>ConversionMath.boundaryTemperature) {
	 		 					highPressure = ConversionMath.boundaryPressure;
	 		 				}
	 		 				else {
	 		 					highPressure = ConversionMath.maxPressure;
	 		 	    		}
                            Context emplacement=SteamPropertyActivity.activity.getApplicationContext();
                            // Pressure is the first entry here, so both bounds are converted with
                            // the first entry's unit.
                            String text1=owner.pressureLabel+" "+owner.betweenLabel+" "+ConversionMath.format(ConversionMath.pressureToUnit(lowPressure,siUnit1), 4)+" "+owner.andLabel+" "+ConversionMath.format(ConversionMath.pressureToUnit(highPressure,siUnit1), 4);
                            Toast.makeText(emplacement, text1, Toast.LENGTH_LONG).show();
	 		 	    		break;}		
	 		 	    	case 1: {
	 		 	    		// The entered value is read as an enthalpy; the temperature it gives
	 		 	    		// at boundaryPressure then picks the upper pressure bound by the same
	 		 	    		// test as the temperature case.
	 		 	    		double neededRawEnthalpy = ConversionMath.enthalpyFromUnit(vdepart2, siUnit2);
	 		 	    		double lowPressure = ConversionMath.minPressure();
	 		 		 		double highPressure = 0;
	 		 		 		double temperatureAtBoundary = 0;	 		
	 		 		 	    		
	 		 				temperatureAtBoundary = ConversionMath.temperatureFromEnthalpy(ConversionMath.boundaryPressure,neededRawEnthalpy);

	 		 	    		if (temperatureAtBoundary>ConversionMath.boundaryTemperature) {
	 		 					highPressure = ConversionMath.boundaryPressure;
	 		 				}
	 		 				else {
	 		 					highPressure = ConversionMath.maxPressure;
	 		 	    		}
                            Context emplacement=SteamPropertyActivity.activity.getApplicationContext();
                            String text1=owner.pressureLabel+" "+owner.betweenLabel+" "+ConversionMath.format(ConversionMath.pressureToUnit(lowPressure,siUnit1), 4)+" "+owner.andLabel+" "+ConversionMath.format(ConversionMath.pressureToUnit(highPressure,siUnit1), 4);
                            Toast.makeText(emplacement, text1, Toast.LENGTH_LONG).show();
	 		 	    		break;}
	 		 	    	case 2: {
	 		 	    		// The entered value is read as an entropy and, as for enthalpy, its
	 		 	    		// temperature at boundaryPressure picks boundaryPressure or
	 		 	    		// maxPressure as the upper bound.
	 		 	    		double neededRawEntropy = ConversionMath.entropyFromUnit(vdepart2, siUnit2);
	 			 	    	double lowPressure = ConversionMath.minPressure();
	 			 	 		double highPressure=0;
	 			 			double temperatureAtBoundary = 0;

	 			 			temperatureAtBoundary = ConversionMath.temperatureFromEntropy(ConversionMath.boundaryPressure,neededRawEntropy);

	 			 						if (temperatureAtBoundary>ConversionMath.boundaryTemperature) {
	 			 							highPressure=ConversionMath.boundaryPressure;
	 			 						}
	 						 				else {
	 			 							highPressure=ConversionMath.maxPressure;
	 			 	    					}
	 			 			Context emplacement=SteamPropertyActivity.activity.getApplicationContext();
	 			 			String text1=owner.pressureLabel+" "+owner.betweenLabel+" "+ConversionMath.format(ConversionMath.pressureToUnit(lowPressure,siUnit1), 4)+" "+owner.andLabel+" "+ConversionMath.format(ConversionMath.pressureToUnit(highPressure,siUnit1), 4);
	 			 			Toast.makeText(emplacement, text1, Toast.LENGTH_LONG).show();
	 		 	    		break;}
	 		 	    	case 3: {
	 		 	    		double neededRawVolume = ConversionMath.volumeFromUnit(vdepart2, siUnit2);
	 			 	    	double lowPressure = ConversionMath.minPressure();
	 			 	 		double highPressure = 0;
	 			 	 		double temperatureAtBoundary = 0; 

	 			 			// Same choice as in the enthalpy case, with the value taken from
	 			 			// temperatureFromVolume.
	 			 			temperatureAtBoundary = ConversionMath.temperatureFromVolume(ConversionMath.boundaryPressure, neededRawVolume);

	 				 		if (temperatureAtBoundary>ConversionMath.boundaryTemperature) {
	 			 						highPressure=ConversionMath.boundaryPressure;
	 			 	    		}
	 				 				else {
	 			 							highPressure= ConversionMath.maxPressure;
	 				 	    			}

	 				 		Context emplacement=SteamPropertyActivity.activity.getApplicationContext();
	 			 			String text1=owner.pressureLabel+" "+owner.betweenLabel+" "+ConversionMath.format(ConversionMath.pressureToUnit(lowPressure,siUnit1), 4)+" "+owner.andLabel+" "+ConversionMath.format(ConversionMath.pressureToUnit(highPressure,siUnit1), 4);
	 				 		Toast.makeText(emplacement, text1, Toast.LENGTH_LONG).show();
				 	    	
	 		 	    		break;}
	 		 	    		}
	 		 	    	// This break leaves the outer switch; without it control would fall into
	 		 	    	// case 1 and show a second, temperature toast.
	 		 	    	break;
	 		 	    	
	 	    	// With the first entry at position 1, both second choices give the same fixed
	 	    	// range, minTemperature to maxTemperature, whatever was entered.
	 	    	case 1:
	 		 	    	switch (pos2){
	 		 	    	case 0: {
							Context emplacement=SteamPropertyActivity.activity.getApplicationContext();
					 		String text1=owner.temperatureLabel+" "+owner.betweenLabel+" "+ConversionMath.format(ConversionMath.temperatureToUnit(ConversionMath.minTemperature,siUnit1), 4)+" "+owner.andLabel+" "+ConversionMath.format(ConversionMath.temperatureToUnit(ConversionMath.maxTemperature,siUnit1), 4);
					 		Toast.makeText(emplacement, text1, Toast.LENGTH_LONG).show();
					 		 
	 		 	    		break;}
	 		 	    	case 1: {
	 		 	    		Context emplacement=SteamPropertyActivity.activity.getApplicationContext();
	 				 		
	 				 		String text2=owner.temperatureLabel+" "+owner.betweenLabel+" "+ConversionMath.format(ConversionMath.temperatureToUnit(ConversionMath.minTemperature,siUnit1), 4)+" "+owner.andLabel+" "+ConversionMath.format(ConversionMath.temperatureToUnit(ConversionMath.maxTemperature,siUnit1), 4);
	 				 		Toast.makeText(emplacement, text2, Toast.LENGTH_LONG).show();
	 		 	    		break;}
	 		 	    		}
	 		 	    	// Ends the position 1 branch so it does not fall into the position 2
	 		 	    	// branch.
	 		 	    	break;
	 		 	   	
	 		 	    case 2:
	 		 	    	// Only a second entry at position 0 is handled here; other positions show
	 		 	    	// no toast.
	 		 	    	switch (pos2){
	 		 	    	case 0: {
		 		 	        // The entered value is read as an enthalpy and bounds the entropy
		 		 	        // range of the first entry.
		 		 	        double cheminValue= ConversionMath.enthalpyFromUnit(vdepart2, siUnit2);
		 			 		// The upper entropy bound comes from the entered enthalpy evaluated at
		 			 		// minPressure().
		 			 		double cheminFMax = ConversionMath.entropyFromEnthalpy(ConversionMath.minPressure(), cheminValue);
		 			 		// cheminFMin is assigned in every branch below, so the compiler allows
		 			 		// its use after the chain.
		 			 		double cheminFMin;

		 				    // Below the lower boundary and above the upper one the entropy is read directly; in between it is interpolated
		 				    if (cheminValue<ConversionMath.enthalpyPT(ConversionMath.maxPressure,ConversionMath.boundaryTemperature)){
		 					    cheminFMin = ConversionMath.entropyFromEnthalpy(ConversionMath.maxPressure, cheminValue);					    
		 				    } 
		 				    else if (cheminValue<ConversionMath.enthalpyPT(ConversionMath.boundaryPressure,ConversionMath.boundaryTemperature)){				    	   
		 				    	// Linear in enthalpy: boundary vapEnthalpy 100 and 300 with
		 				    	// entropy 1 and 2 give 1.5 for an enthalpy of 200.
		 				    	cheminFMin = ((cheminValue-ConversionMath.enthalpyPT(ConversionMath.maxPressure,ConversionMath.boundaryTemperature))/(ConversionMath.enthalpyPT(ConversionMath.boundaryPressure,ConversionMath.boundaryTemperature)-ConversionMath.enthalpyPT(ConversionMath.maxPressure,ConversionMath.boundaryTemperature))*(ConversionMath.entropyPT(ConversionMath.boundaryPressure,ConversionMath.boundaryTemperature)-ConversionMath.entropyPT(ConversionMath.maxPressure,ConversionMath.boundaryTemperature))+ConversionMath.entropyPT(ConversionMath.maxPressure,ConversionMath.boundaryTemperature));
		 				    }
		 				    else if (cheminValue<ConversionMath.enthalpyPT(ConversionMath.boundaryPressure,ConversionMath.maxTemperature)){
		 				    	cheminFMin = ConversionMath.entropyFromEnthalpy(ConversionMath.boundaryPressure, cheminValue);
		 				    }
		 				    else {
		 				    	// Past the last threshold the range collapses to a single value,
		 				    	// with the minimum equal to the maximum.
		 				    	cheminFMin = cheminFMax;
		 				    }
		 			 				 
		 					// Both entropy bounds are converted into the first entry's unit, since
		 					// entropy is the first entry here.
		 					double cheminMin = ConversionMath.entropyToUnit(cheminFMin,siUnit1);	 		
		 			 		double cheminMax = ConversionMath.entropyToUnit(cheminFMax,siUnit1);
		 				    Context emplacement=SteamPropertyActivity.activity.getApplicationContext();
		 			 		String text1=owner.entropyLabel+" "+owner.betweenLabel+" "+ConversionMath.format(cheminMin,4)+" "+owner.andLabel+" "+ConversionMath.format(cheminMax,4);
		 			 		Toast.makeText(emplacement, text1, Toast.LENGTH_LONG).show();
	 		 	    	
	 		 	    		break;}
	 		 	    		}
	 		 	    	break;
	 		 	    	}
}
}catch (Exception e) {}
		}
    }
