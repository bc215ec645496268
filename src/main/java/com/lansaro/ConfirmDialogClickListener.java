package com.lansaro;

import android.content.DialogInterface;

/**
 * Button listener for dialogs, bound to the ConfirmDialog that created it.
 */
final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

	final ConfirmDialog owner;

	ConfirmDialogClickListener(final ConfirmDialog confirmDialog) {
		owner = confirmDialog;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}
}
