/*
 * Switches the first entry between saturated and normal choices when the saturated check box
 * changes. It reads the box itself rather than the isChecked argument, and resets the first entry
 * to 0 on entering saturated mode.
 */
package com.ALRIVEX.steamproperty;

import android.util.Log;
import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    	final SteamPropertyFragment owner;
    	CheckedChangeListener( SteamPropertyFragment owner ) {
    		super();
    		this.owner = owner;
    	}
		@Override
		public final void onCheckedChanged( CompoundButton view, boolean isChecked ) {
			Log.v("Sature","01");
		    if (owner.saturatedCheckBox.isChecked()) {
		    	owner.spinnerEntry1.setAdapter(owner.entry1SatAdapter);
		    	
		    	owner.enter1Edit.setText("0",true);
		    }
		    else {
		    	owner.spinnerEntry1.setAdapter(owner.entry1Adapter);
		    }
		}
    }
