/*
 * Dialog button handler that dismisses the dialog, ignoring which button was clicked.
 */
package com.weldazo.trig_calc;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
final Trig_CalcActivity activity;


DismissDialogListener(Trig_CalcActivity activity) {
  this.activity = activity;
}

@Override
public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
}

}
