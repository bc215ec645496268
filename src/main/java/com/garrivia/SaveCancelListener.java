/*
 * Cancels the save-image dialog when its negative button is pressed, so no file is written.
 */
package com.garrivia;

import android.content.DialogInterface;

final class SaveCancelListener implements DialogInterface.OnClickListener {
	final SaveImageDialogFragment owner;

	SaveCancelListener(SaveImageDialogFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}

}
