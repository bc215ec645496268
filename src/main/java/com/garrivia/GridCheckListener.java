/*
 * Copies the Grid checkbox into plotc.locked as soon as it is toggled, so pressing Cancel
 * afterwards keeps the new value.
 */
package com.garrivia;

import android.widget.CompoundButton;

final class GridCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsDialog owner;

    GridCheckListener(SettingsDialog dialog) {
        owner = dialog;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        if (flag) {
            plotc.locked = true;
            return;
        } else {
            plotc.locked = false;
            return;
        }
    }
}
