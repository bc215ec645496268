/*
 * Dialog button listener for HistoryFragment whose onClick does nothing, for a button that needs
 * no action.
 */
package com.quanero;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	final HistoryFragment owner;

	NoOpDialogClickListener(HistoryFragment owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
