/*
 * Forwards each selection in its spinner to owner.refreshFirstChoices() without passing the
 * position or id, so the owner reads the spinner state itself; clearing the selection does
 * nothing.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.AdapterView;

final class FirstSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
    	final SteamPropertyFragment owner;
    	FirstSpinnerSelectedListener( SteamPropertyFragment owner ) {
    		super();
    		this.owner = owner;
    	}
    	@Override
    	public final void onItemSelected(AdapterView<?> parent, View view,
    			int pos, long id) {
    	      owner.refreshFirstChoices();
    	}
    	@Override
    	public final void onNothingSelected(AdapterView<?> parent) {
    	      // Do nothing.
    	}
    }
