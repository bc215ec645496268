/*
 * Per-curve checkbox listener that does nothing. Checked states are read later from the box array
 * by ApplyClickListener.
 */
package com.garrivia;

import android.widget.CompoundButton;

final class CurveCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsDialog owner;

    CurveCheckListener(SettingsDialog dialog) {
        owner = dialog;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
    }
}
