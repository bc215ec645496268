/*
 * Handles the grant dialog's OK button by opening the system folder picker for a result with
 * request code 3.
 */
package com.quanero;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

final class GrantAccessOkListener implements DialogInterface.OnClickListener
{
	final GrantAccessDialog dialog;
	final int requestCode;
	final Activity activity;
	
	GrantAccessOkListener(final GrantAccessDialog grantDialog, final Activity activity)
	{
		this.dialog=grantDialog;
		this.activity=activity;
		this.requestCode=3;
	}
	
	@TargetApi(value=Build.VERSION_CODES.LOLLIPOP)
	@Override
	public final void onClick(DialogInterface dialogInterface, int whichButton)
	{
		// Cleared before launch so an earlier cancel does not stick; a launch failure goes through
		// onCancel, which sets it again and wakes the waiter.
		FileSaver.accessLock.cancelled=false;
		try
		{
			activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), requestCode);
		}
		catch(final Exception e)
		{
			dialog.onCancel(dialogInterface);	
		}
	}
}
