/*
 * Dialog button handler whose onClick is empty, for a button that needs a listener but no action;
 * the owner reference is stored but never read.
 */
package com.ALRIVEX.steamproperty;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    	final SteamPropertyFragment owner;
    	EmptyDialogClickListener( SteamPropertyFragment owner ) {
    		super();
    		this.owner = owner;
    	}
		@Override
		public final void onClick(DialogInterface dialog, int which) {
	        // Do nothing.			
		}
    }
