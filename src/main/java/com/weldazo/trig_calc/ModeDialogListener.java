/*
 * Dialog handler that stores the chosen item index in activity.digits, dismisses the dialog and
 * marks the triangle solved; in input mode 0 it then re-solves the second triangle or the main
 * one.
 */
package com.weldazo.trig_calc;

import android.content.DialogInterface;

final class ModeDialogListener implements DialogInterface.OnClickListener {
    final Trig_CalcActivity activity;


    ModeDialogListener(Trig_CalcActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int choice) {
        activity.digits = choice;
        dialog.dismiss();
        activity.solved = true;
        if (activity.inputMode == 0) {
            if (activity.secondTriangleMode) {
                activity.solveSecondTriangle();
            }
            else {
                activity.solveAnglesAndArea();
            }
        }
    }

}
