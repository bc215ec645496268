/*
 * Hides the soft keyboard of the components activity, using the window token of
 * owner.currentSpinner, when DPAD_CENTER or ENTER arrives with repeat count 0, and consumes that
 * event. Other keys and the repeats of a held key pass through.
 */
package com.obdenor.ecuaciones.data;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Key-repeat–based keyboard dismissal listener for the components panel.
 */
final class KeyboardDismissOnRepeatListener implements
		android.view.View.OnKeyListener {
	
	final componentes owner;

    KeyboardDismissOnRepeatListener(componentes activity) {
        this.owner = activity;
    }

	
	 @Override
	 public final boolean onKey(View v, int keyCode, KeyEvent event) {
	    	if((keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
	 	        // The down and the up event of one press both have repeat count 0, so both are
	 	        // consumed. Repeats of a held key have counts of 1 and up and return false.
	 	        if (event.getRepeatCount() == 0) {
	 	        	 
	 	  	         InputMethodManager imm = 
	 	    	                    (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
	 	    	      	imm.hideSoftInputFromWindow((owner.currentSpinner.getWindowToken()), 0);
	 	  	           return true;
	 	  	        }
	    	    } else if ((keyCode == KeyEvent.KEYCODE_ENTER)){
	 	        if (event.getRepeatCount() == 0) { 	 	        	 
	 	  	         InputMethodManager imm = 
	 	    	                    (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
	 	    	      	imm.hideSoftInputFromWindow((owner.currentSpinner.getWindowToken()), 0);
	 	  	           return true;
	 	  	    }  }
	    	 // False hands every other key back to the view.
	    	 return false;
	    }
}
