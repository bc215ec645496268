/*
 * Routes the negative button to the dialog's onCancel, so pressing cancel and dismissing the
 * dialog release a waiting thread the same way.
 */
package com.garletro;

import android.content.DialogInterface;

final class GrantAccessCancelListener implements DialogInterface.OnClickListener {
 final GrantAccessDialog dialog;
 

  GrantAccessCancelListener(GrantAccessDialog grantAccessDialog) {
	this.dialog = grantAccessDialog;
}
  
@Override
public final void onClick(DialogInterface dialogInterface, int i) {
	  this.dialog.onCancel(dialogInterface);
	  
}
}
