/*
 * Keeps FlashSteam's mass-flow state in step with its spinner: the chosen position becomes
 * massUnitIndex, the flow label shows that unit and massFactor takes the matching massFactors
 * entry.
 */
package com.galmenix;

import android.view.View;
import android.widget.AdapterView;

final class MassFlowSelectListener implements AdapterView.OnItemSelectedListener {
    final FlashSteam steam;

    MassFlowSelectListener(FlashSteam steam) {
        this.steam = steam;
    }

    public final void onItemSelected(AdapterView adapterView, View view, int i, long l) {
        steam.massUnitIndex = steam.massFlowSpinner.getSelectedItemPosition();
        steam.waterFlowLabel.setText(steam.massFlowUnits[steam.massUnitIndex]);
        steam.massFactor = steam.massFactors[steam.massUnitIndex];
    }

    /**
     * Falls back to entry 0 (kg/h) for label and factor, but massUnitIndex keeps its last value.
     */
    public final void onNothingSelected(AdapterView adapterView) {
        steam.waterFlowLabel.setText(steam.massFlowUnits[0]);
        steam.massFactor = steam.massFactors[0];
    }
}
