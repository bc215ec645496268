/*
 * Creates the directory named in the dialog inside the host's current directory on a background
 * thread, then either reports the failure or reloads the host's listing.
 */
package com.garnetix;

import android.content.Context;

import com.garrivia.R;

import java.io.IOException;

final class CreateDirectoryTask extends DialogAsyncTask{
	final CreateDirectoryClickListener listener;

	CreateDirectoryTask(CreateDirectoryClickListener listener,Context context){
		super(context,false);
		this.listener = listener;
	}

	/**
	 * Returns null on success and the caught error otherwise; a false result from
	 * FileSaver.createFolder becomes an IOException naming the input, so onResult sees every
	 * failure as a Throwable.
	 */
	private Throwable createDirectory(){
		try{
			if(!FileSaver.createFolder(listener.dialog.host,listener.dialog.host.currentFile,listener.dialog.getInputText())){
				throw new IOException("File creation failed for " + listener.dialog.getInputText());
			}

			return null;
		}
		catch(Throwable e){
			return e;
		}
	}

	@Override
	protected final void onResult(Object object){
		Throwable error = (Throwable)object;

		if(error != null){
			FileUtils.report(listener.dialog.host,R.string.error_saving,error,true);
		}
		else{
			listener.dialog.host.reload();
		}
	}

	@Override
	protected final Object doInBackground(Object[] args){
		return createDirectory();
	}
}
