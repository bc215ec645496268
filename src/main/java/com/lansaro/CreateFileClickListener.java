/*
 * Starts a CreateFileTask, with the dialog's host as context, when the OK button is clicked;
 * without a current folder the click does nothing.
 */
package com.lansaro;

import android.content.DialogInterface;

final class CreateFileClickListener implements DialogInterface.OnClickListener
{
	final CreateFileDialog dialog;
	final opac host;
	
	CreateFileClickListener(CreateFileDialog dialog, opac host)
	{
		this.dialog = dialog;
		this.host = host;
	}
	
	@Override
	public final void onClick(DialogInterface d, int which)
	{
		if (dialog.host.currentFolder != null)
			new CreateFileTask(this, dialog.host).executeOnExecutor(
				Executors.instance, new Void[0]);
	}
}
