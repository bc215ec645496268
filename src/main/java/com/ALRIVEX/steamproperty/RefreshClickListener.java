/*
 * Reruns the owner's calculation with calculate(true) on every click, whichever view was clicked.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    	final SteamPropertyFragment owner;
    	RefreshClickListener( SteamPropertyFragment owner ) {
    		super();
    		this.owner = owner;
    	}
		@Override
		public final void onClick( View view ) {
		    owner.calculate(true);
		}
    }
