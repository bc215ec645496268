/*
 * Negative-button handler for the reset confirmation dialog: a click only cancels the dialog and
 * changes no app state.
 */
package com.garrivia;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
  final ConfirmResetDialog owner;

  CancelClickListener(ConfirmResetDialog dialog2) {
    super();
    owner = dialog2;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
