/*
 * Keeps FlashSteam's temperature state in step with its temperature spinner: the chosen position
 * becomes temperatureUnitIndex, the temperature label shows that unit, and temperatureScale and
 * temperatureOffset take the pair at that position.
 */
package com.galmenix;

import android.view.View;
import android.widget.AdapterView;

final class TemperatureSelectListener implements AdapterView.OnItemSelectedListener {
    final FlashSteam steam;

    TemperatureSelectListener(FlashSteam steam) {
        this.steam = steam;
    }

    public final void onItemSelected(AdapterView adapterView, View view, int i, long l) {
        steam.temperatureUnitIndex = steam.temperatureSpinner.getSelectedItemPosition();
        steam.initialTempLabel.setText(steam.temperatureUnits[steam.temperatureUnitIndex]);
        steam.temperatureScale = steam.temperatureScales[steam.temperatureUnitIndex];
        steam.temperatureOffset = steam.temperatureOffsets[steam.temperatureUnitIndex];
    }

    /**
     * Falls back to entry 0 (°C) for label, scale and offset, while temperatureUnitIndex keeps its
     * last value.
     */
    public final void onNothingSelected(AdapterView adapterView) {
        steam.initialTempLabel.setText(steam.temperatureUnits[0]);
        steam.temperatureScale = steam.temperatureScales[0];
        steam.temperatureOffset = steam.temperatureOffsets[0];
    }
}
