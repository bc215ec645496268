/*
 * Sends the dialog's negative button through GrantAccessDialog.onCancel, so pressing it releases
 * the waiting thread exactly as a back-press does.
 */
package com.quanero;

import android.content.DialogInterface;

final class GrantAccessCancelListener implements DialogInterface.OnClickListener
{
	final GrantAccessDialog dialog;
	
	GrantAccessCancelListener(final GrantAccessDialog grantDialog)
	{
		dialog=grantDialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int whichButton)
	{
		this.dialog.onCancel(dialogInterface);
	}
}
