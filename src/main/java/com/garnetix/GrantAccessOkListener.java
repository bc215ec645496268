/*
 * Positive-button handler of GrantAccessDialog. It clears FileSaver.config.cancelled and launches
 * the system document-tree picker with request code 3, so the activity's onActivityResult gets the
 * chosen tree under that code. If the launch throws, for instance when no app handles the intent,
 * it falls back to the dialog's cancel path.
 */
package com.garnetix;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class GrantAccessOkListener
  implements DialogInterface.OnClickListener
{
  final GrantAccessDialog dialog;
  final Activity activity;
  final int requestCode;

  GrantAccessOkListener(GrantAccessDialog paramGrantAccessDialog, Activity paramActivity)
  {
    this.dialog = paramGrantAccessDialog;
    this.activity = paramActivity;
    this.requestCode = 3;
  }

  @Override
  @TargetApi(21)
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    FileSaver.config.cancelled = false;
    try
    {
      this.activity.startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), this.requestCode);
    }
    catch (Exception localException)
    {
      this.dialog.onCancel(paramDialogInterface);
    }
  }
}
