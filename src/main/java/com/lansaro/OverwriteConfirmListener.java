/*
 * Runs after the user confirms overwriting an existing file: it closes the save-as dialog and
 * saves under the name the dialog holds.
 */
package com.lansaro;

import android.content.DialogInterface;

final class OverwriteConfirmListener implements DialogInterface.OnClickListener
{
	final SaveAsClickListener parent;
	
	OverwriteConfirmListener(SaveAsClickListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public final void onClick(DialogInterface d, int which)
	{
		parent.dialog.dismiss();
		parent.saveAs(parent.dialog.getText());
	}
}
