/*
 * Dialog button handler that dismisses the dialog whatever button was pressed.
 */
package com.weldazo.trig_calc;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
final Trig_CalcActivity activity;


CancelDialogListener(Trig_CalcActivity activity) {
    super();
  this.activity = activity;
}

@Override
public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
}

}
