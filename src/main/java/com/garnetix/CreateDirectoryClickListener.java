/*
 * Handles the OK button of the new-directory dialog by starting a CreateDirectoryTask for the
 * dialog's host, which also serves as the task's context.
 */
package com.garnetix;

import android.content.DialogInterface;

final class CreateDirectoryClickListener implements DialogInterface.OnClickListener{
	final CreateDirectoryDialog dialog;
	final saac host;

	CreateDirectoryClickListener(CreateDirectoryDialog dialog,saac host){
		this.dialog = dialog;
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog,int which){
		// Without a current directory no task starts. Directory creation runs on
		// ThreadPerTaskExecutor.instance.
		if(this.dialog.host.currentFile != null){
			new CreateDirectoryTask(this,this.dialog.host).executeOnExecutor(ThreadPerTaskExecutor.instance,new Void[0]);
		}
	}
}
