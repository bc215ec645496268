/*
 * Handles OK in GrantAccessDialog by launching the system document-tree picker.
 */
package com.garletro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

final class GrantAccessOkListener implements DialogInterface.OnClickListener {
	 final GrantAccessDialog dialog;
	 final Activity activity;
	 final int requestCode ;
	 
	 
	 
  GrantAccessOkListener(GrantAccessDialog grantAccessDialog, Activity activity) {
		this.dialog = grantAccessDialog;
		this.activity = activity;
		// Request code 3 identifies this request when the activity receives the result.
		this.requestCode = 3;
	}
	 
@Override
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final void onClick(DialogInterface dialogInterface, int i) {
	  
	  // Cleared before the launch, so an earlier cancel does not carry over.
	  DocumentSaver.accessLock.cancelled = false;
	  try
	  {
		  activity.startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE") , requestCode);
	  }
	  catch (Exception localException)
	  {
		  // If the launch throws, for example because no activity handles the intent, the dialog
		  // is treated as cancelled, so a waiting thread is woken.
		  this.dialog.onCancel(dialogInterface);
	  }
	 
}
}
