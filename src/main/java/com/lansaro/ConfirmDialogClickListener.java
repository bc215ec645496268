package com.lansaro;

import android.content.DialogInterface;

/**
 * Button listener for dialogs, bound to the HistoryFragment that created it.
 */
final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

	final HistoryFragment owner;

	ConfirmDialogClickListener(final HistoryFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}
}
