/*
 * Keeps FlashSteam's pressure state in step with its pressure spinner: the chosen position becomes
 * pressureUnitIndex, both pressure labels show that unit, and pressureFactor and pressureOffset
 * take the entries at that position.
 */
package com.galmenix;

import android.view.View;
import android.widget.AdapterView;

final class PressureSelectListener implements AdapterView.OnItemSelectedListener {
    final FlashSteam steam;

    PressureSelectListener(FlashSteam steam) {
        this.steam = steam;
    }

    public final void onItemSelected(AdapterView adapterView, View view, int i, long l) {
        steam.pressureUnitIndex = steam.pressureSpinner.getSelectedItemPosition();
        steam.finalPressureLabel.setText(steam.pressureUnits[steam.pressureUnitIndex]);
        steam.initialPressureLabel.setText(steam.pressureUnits[steam.pressureUnitIndex]);
        steam.pressureFactor = steam.pressureFactors[steam.pressureUnitIndex];
        steam.pressureOffset = steam.pressureOffsets[steam.pressureUnitIndex];
    }

    /**
     * Falls back to entry 0 (kgf/cm2) for labels, factor and offset, while pressureUnitIndex keeps
     * its last value, which onClick still uses.
     */
    public final void onNothingSelected(AdapterView adapterView) {
        steam.finalPressureLabel.setText(steam.pressureUnits[0]);
        steam.initialPressureLabel.setText(steam.pressureUnits[0]);
        steam.pressureFactor = steam.pressureFactors[0];
        steam.pressureOffset = steam.pressureOffsets[0];
    }
}
