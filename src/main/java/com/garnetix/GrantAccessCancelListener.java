/*
 * Negative-button handler of GrantAccessDialog. It routes the click to the dialog's onCancel, so
 * pressing Cancel and cancelling the dialog behave the same.
 */
package com.garnetix;

import android.content.DialogInterface;

final class GrantAccessCancelListener
  implements DialogInterface.OnClickListener
{
  final GrantAccessDialog dialog;

  GrantAccessCancelListener(GrantAccessDialog paramGrantAccessDialog)
  {
    this.dialog = paramGrantAccessDialog;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    this.dialog.onCancel(paramDialogInterface);
  }
}
