/*
 * Forwards a press of the permission dialog's negative button to PermissionDialog.onCancel, so it
 * ends the same way as cancelling the dialog.
 */
package com.lansaro;

import android.content.DialogInterface;

/**
 * Cancel click handler
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
	final PermissionDialog dialog;

	CancelClickListener(PermissionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.onCancel(dialog);
	}
}
