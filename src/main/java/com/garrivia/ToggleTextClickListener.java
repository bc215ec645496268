/*
 * Flips the shared CalculatorKeypad.dragging flag and lays the grid out again for the current
 * screen orientation. It then relabels modeButton "AB" while dragging is on, or "1*" while it is
 * off.
 */
package com.garrivia;

import android.view.View;
import app.calc.CalculatorKeypad;

final class ToggleTextClickListener implements View.OnClickListener {
    final IntFuncActivity activity;

    ToggleTextClickListener(final IntFuncActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        CalculatorKeypad.dragging = !CalculatorKeypad.dragging;
        activity.layoutGrid(activity.getResources().getConfiguration().orientation);
        if (CalculatorKeypad.dragging) {
            activity.modeButton.setText("AB");
        } else {
            activity.modeButton.setText("1*");
        }
    }
}
