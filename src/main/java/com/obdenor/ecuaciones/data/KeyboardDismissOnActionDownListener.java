/*
 * Hides the soft keyboard of the components activity, using the window token of
 * owner.currentSpinner, when DPAD_CENTER or ENTER goes down. Only ACTION_DOWN events of those keys
 * are consumed.
 */
package com.obdenor.ecuaciones.data;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * ACTION_DOWN-based keyboard dismissal listener for the components panel.
 */
final class KeyboardDismissOnActionDownListener implements
		android.view.View.OnKeyListener {
	
	final componentes owner;

    KeyboardDismissOnActionDownListener(componentes activity) {
        this.owner = activity;
    }
        
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
	    if((keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
	        // ACTION_DOWN also covers the auto-repeats of a held key, so those are consumed as
	        // well. The ACTION_UP of the same press falls through to return false.
	        if (event.getAction() == KeyEvent.ACTION_DOWN) {
	 	  	         InputMethodManager imm = 
	 	    	                    (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
	 	    	      	imm.hideSoftInputFromWindow((owner.currentSpinner.getWindowToken()), 0);
	 	  	           return true;
	 	  	        }
	    } else if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
	        if (event.getAction() == KeyEvent.ACTION_DOWN) {
	        	 
	 	  	         InputMethodManager imm = 
	 	    	                    (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
	 	    	      	imm.hideSoftInputFromWindow((owner.currentSpinner.getWindowToken()), 0);
	 	  	           return true;
	 	  	    }  
	    }
    	 // Up events and all other keys go on to the view's normal handling.
    	 return false;
    	 }
}
