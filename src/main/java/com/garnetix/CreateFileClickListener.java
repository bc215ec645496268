/*
 * Handles the OK button of the create-file dialog by starting a CreateFileTask for the dialog's
 * host, which is also passed as the task's context.
 */
package com.garnetix;

import android.content.DialogInterface;

final class CreateFileClickListener implements DialogInterface.OnClickListener{
	final CreateFileDialog dialog;
	final opac host;

	CreateFileClickListener(CreateFileDialog dialog,opac host){
		this.dialog = dialog;
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog,int which){
		// Without a current directory no task starts. Creation runs on ThreadPerTaskExecutor.instance.
		if(this.dialog.host.currentFile != null){
			new CreateFileTask(this,this.dialog.host).executeOnExecutor(ThreadPerTaskExecutor.instance,new Void[0]);
		}
	}
}
