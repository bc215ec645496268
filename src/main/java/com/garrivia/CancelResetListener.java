/*
 * Negative-button handler for the dialog built by ResetClickListener2; it only cancels the dialog
 * and changes no other state.
 */
package com.garrivia;

import android.content.DialogInterface;

final class CancelResetListener
  implements android.content.DialogInterface.OnClickListener
{

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    dialoginterface.cancel();
  }

  final ResetClickListener2 parent;

  CancelResetListener(ResetClickListener2 resetclicklistener2)
  {
    parent = resetclicklistener2;
  }
}
