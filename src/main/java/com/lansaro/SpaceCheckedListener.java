/*
 * When the spaces radio changes, sets the tab radio to the opposite state, enables the count field
 * only for spaces and rechecks OK.
 */
package com.lansaro;

import android.widget.CompoundButton;

final class SpaceCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final IndentDialog dialog;
    
    SpaceCheckedListener(IndentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tab listener then fires but sets this radio to the state it already has, so the two
        // listeners stop there.
        dialog.tabRadio.setChecked(!isChecked);
        dialog.spaceEdit.setEnabled(isChecked);
        dialog.updateOkButton();
    }
}
