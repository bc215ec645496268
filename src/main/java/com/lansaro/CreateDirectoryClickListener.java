/*
 * Starts a CreateDirectoryTask, with the dialog's host as context, when the OK button is clicked;
 * if the host has no current folder, the click does nothing.
 */
package com.lansaro;

import android.content.DialogInterface;

final class CreateDirectoryClickListener implements DialogInterface.OnClickListener
{
	final CreateDirectoryDialog dialog;
	final saac host;
	
	CreateDirectoryClickListener(CreateDirectoryDialog dialog, saac host)
	{
		this.dialog = dialog;
		this.host = host;
	}
	
	@Override
	public final void onClick(DialogInterface d, int which)
	{
		if (dialog.host.currentFolder != null)
			new CreateDirectoryTask(this, dialog.host).executeOnExecutor(
				Executors.instance, new Void[0]);
	}
}
