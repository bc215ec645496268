/*
 * Copies the Axis checkbox into plotc.enabled the moment it changes, so pressing Cancel afterwards
 * keeps the new value.
 */
package com.garrivia;

import android.widget.CompoundButton;

final class AxisCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsDialog owner;

    AxisCheckListener(SettingsDialog dialog) {
        owner = dialog;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        if (flag) {
            plotc.enabled = true;
            return;
        } else {
            plotc.enabled = false;
            return;
        }
    }
}
