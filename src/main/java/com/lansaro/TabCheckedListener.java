/*
 * Sets the spaces radio to the opposite of the tab radio, enables the count field only when tabs
 * is off, and rechecks OK.
 */
package com.lansaro;

import android.widget.CompoundButton;

final class TabCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final IndentDialog dialog;
    
    TabCheckedListener(IndentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This triggers SpaceCheckedListener, which sets this radio to the state it already has.
        dialog.spaceRadio.setChecked(!isChecked);
        dialog.spaceEdit.setEnabled(!isChecked);
        dialog.updateOkButton();
    }
}
