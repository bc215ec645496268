/*
 * Creates the directory named in the dialog on a background task, then either shows an error
 * dialog or reloads the host's folder listing.
 */
package com.lansaro;

import android.content.Context;

import com.garrivia.R;

import java.io.IOException;

final class CreateDirectoryTask extends ProgressTaskBase
{
	final CreateDirectoryClickListener parent;
	
	CreateDirectoryTask(CreateDirectoryClickListener parent, Context context)
	{
		super(context, false);
		this.parent = parent;
	}
	
	private Throwable createDirectory()
	{
		Throwable result = null;
		
		try
		{
			// A false return is turned into an IOException, so it reaches onResult like any thrown
			// failure.
			if (!DocumentIo.createDirectory(
				parent.dialog.host,
				parent.dialog.host.currentFolder,
				parent.dialog.getText()))
				throw new IOException("File creation failed for " +
					parent.dialog.getText());
		}
		catch (Throwable throwable)
		{
			result = throwable;
		}
		// Null means success, and onResult relies on that to choose between the error dialog and
		// the reload.
		return result;
	}
	
	@Override
	protected final void onResult(Object object)
	{
		Throwable result = (Throwable)object;
		if (result != null)
		{
			FileUtils.showDialog(parent.dialog.host,
				R.string.error_saving,
				result,
				true);
		}
		else
		{
			parent.dialog.host.reloadFolder();
		}
	}
	
	@Override
	protected final Object doInBackground(Object[] params)
	{
		return createDirectory();
	}
}
