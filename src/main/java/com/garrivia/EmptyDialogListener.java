package com.garrivia;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
 
  final fibrac owner;

  EmptyDialogListener(fibrac fibrac) {
    owner = fibrac;
  }

  /**
   * Empty: AlertDialog dismisses itself after a button handler returns.
   */
  @Override
public final void onClick(DialogInterface dialog, int which) {
  }

}
