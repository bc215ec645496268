/*
 * Starts the system document-tree picker when the permission dialog's OK button is pressed,
 * passing request code 3 so the activity's result callback can match it.
 */
package com.lansaro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

/**
 * Click listener to grant access
 */
final class GrantAccessClickListener implements DialogInterface.OnClickListener {
	private final int requestCode = 3;
	final PermissionDialog dialog;
	final Activity activity;

	GrantAccessClickListener(PermissionDialog dialog1, Activity context) {
		dialog = dialog1;
		activity = context;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void onClick(DialogInterface dialog, int which) {
		// The cancelled flag is cleared before launching. If starting the picker throws, the
		// dialog's onCancel sets the flag again and wakes any waiter.
		DocumentIo.helper.cancelled = false;
		try {
			activity.startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), requestCode);
		} catch (Exception e) {
			this.dialog.onCancel(dialog);
		}
	}
}
