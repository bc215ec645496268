package com.garrivia;

import android.view.View;

final class ToggleTextClickListener implements View.OnClickListener {
    final IntFuncActivity activity;

    ToggleTextClickListener(final IntFuncActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Display2.CalculatorKeypad.dragging = !Display2.CalculatorKeypad.dragging;
        activity.layoutGrid(activity.getResources().getConfiguration().orientation);
        if (Display2.CalculatorKeypad.dragging) {
            activity.modeButton.setText("AB");
        } else {
            activity.modeButton.setText("1*");
        }
    }
}
