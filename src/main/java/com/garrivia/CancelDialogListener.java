package com.garrivia;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

  final ShowConfirmDialogListener owner;

  CancelDialogListener(ShowConfirmDialogListener obj) {
    owner = obj;
  }

  @Override
public final void onClick(DialogInterface dialog, int which) {
    // Cancelling closes the dialog without touching the board.
    dialog.cancel();
  }
}
