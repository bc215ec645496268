/*
 * Neutral-button handler for SuperheatedSteamTable's error dialogs; onClick is empty, so the
 * button only closes the dialog.
 */
package com.selrelor.fm;

import android.content.DialogInterface;

final class SuperheatedDialogListener implements DialogInterface.OnClickListener{

	private final SuperheatedSteamTable owner;
      
      SuperheatedDialogListener(SuperheatedSteamTable owner) {
          this.owner = owner;
      }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}

}
