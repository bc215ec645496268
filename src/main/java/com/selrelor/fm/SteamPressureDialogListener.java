/*
 * Neutral-button handler for SteamTablePressure's error dialogs; onClick is empty, so the button
 * only closes the dialog.
 */
package com.selrelor.fm;

import android.content.DialogInterface;

final class SteamPressureDialogListener implements DialogInterface.OnClickListener{

	private final SteamTablePressure owner;
    
    SteamPressureDialogListener(SteamTablePressure owner) {
        this.owner = owner;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}

}
