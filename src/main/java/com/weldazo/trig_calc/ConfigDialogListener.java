/*
 * Handles a choice in the angle-unit dialog: it stores the chosen unit and refreshes the angle
 * fields, clears the stored angles when the unit actually changed on a complete triangle, and then
 * re-solves.
 */
package com.weldazo.trig_calc;

import android.content.DialogInterface;

final class ConfigDialogListener implements DialogInterface.OnClickListener {
final Trig_CalcActivity activity;


ConfigDialogListener(Trig_CalcActivity activity) {
  this.activity = activity;
}

@Override
public final void onClick(DialogInterface dialog, int choice) {
    activity.inputMode = 0;
    boolean diffmode;
    // This comparison runs before angleUnits is overwritten; picking the current unit keeps the
    // entered angles.
    if (activity.angleUnits != choice) {
        diffmode = true;
    }
    else {
        diffmode = false;
    }
    activity.angleUnits = choice;
    // solved is saved before setAngleFieldsVisible and restored after it, so that call cannot
    // leave it changed.
    Boolean sol = activity.solved;
    activity.setAngleFieldsVisible();
    activity.solved = sol;
    activity.updateRightAngleC();
    if (diffmode & activity.complete) {
        activity.workingAngleA = 0;
        activity.workingAngleB = 0;
        activity.angleADegrees = 0;
        activity.angleAMinutes = 0;
        activity.angleASeconds = 0;
        activity.angleBDegrees = 0;
        activity.angleBMinutes = 0;
        activity.angleBSeconds = 0;
        // With rightAngle set, angle C keeps its values.
        if (! activity.rightAngle) {
            activity.workingAngleC = 0;
            activity.angleCDegrees = 0;
            activity.angleCMinutes = 0;
            activity.angleCSeconds = 0;
        }
    }
    // inputMode was set to 0 at the start, so this re-solve runs unless a call in between changed
    // it.
    if (activity.inputMode == 0) {
        if (activity.secondTriangleMode) {
            activity.solveSecondTriangle();
        }
        else {
            activity.solveAnglesAndArea();
        }
    }
    
    dialog.dismiss();
}

}
