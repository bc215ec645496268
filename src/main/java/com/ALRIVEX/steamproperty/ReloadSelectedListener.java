/*
 * Calls owner.modifyUnits() on every selection in its spinner, without passing the position, so
 * the owner reads the new choice itself; clearing the selection is ignored.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.AdapterView;

final class ReloadSelectedListener implements AdapterView.OnItemSelectedListener {
    	final SteamPropertyFragment owner;
    	ReloadSelectedListener( SteamPropertyFragment owner ) {
    		super();
    		this.owner = owner;
    	}
    	@Override
    	public final void onItemSelected(AdapterView<?> parent, View view,
    			int pos, long id) {
    		owner.modifyUnits();
    	}
    	@Override
    	public final void onNothingSelected(AdapterView<?> parent) {
    	      // Do nothing.
    	}
    }
