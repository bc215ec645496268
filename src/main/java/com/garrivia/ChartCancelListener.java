/*
 * Closes the chart legend dialog when its negative button is pressed, by cancelling the dialog so
 * none of the typed entries are kept.
 */
package com.garrivia;

import android.content.DialogInterface;

final class ChartCancelListener implements DialogInterface.OnClickListener {
	final ChartDialogFragment owner;

	ChartCancelListener(ChartDialogFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}

}
