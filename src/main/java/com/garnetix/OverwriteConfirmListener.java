/*
 * Positive button of the overwrite prompt: it closes the save-as dialog and returns the typed name
 * as the result even though that file exists.
 */
package com.garnetix;

import android.content.DialogInterface;

final class OverwriteConfirmListener implements DialogInterface.OnClickListener{
	final SaveAsClickListener listener;

	OverwriteConfirmListener(SaveAsClickListener listener){
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog,int which){
		listener.dialog.dismiss();
		listener.returnResult(listener.dialog.getInputText());
	}
}
