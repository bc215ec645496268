/*
 * Resets the activity's calculation state to starting values from settings and fixed defaults,
 * then returns null.
 */
package com.valritor.thermodroidfree;

import java.util.concurrent.Callable;

final class ResetDefaultsTask implements Callable {

    final ThermodroidActivity activity;

    ResetDefaultsTask(ThermodroidActivity thermodroidactivity)
    {
        activity = thermodroidactivity;
    }

    public final Object call()
    {
        activity.temperature = activity.settings.temperature;
        // The second temperature starts 10 above the first.
        activity.secondTemperature = activity.settings.temperature + 10D;
        // NaN marks values not yet computed or entered.
        activity.computedTemperature = (0.0D / 0.0D);
        activity.pressure = activity.settings.pressure;
        activity.secondPressure = (0.0D / 0.0D);
        activity.firstResult = (0.0D / 0.0D);
        activity.secondResult = (0.0D / 0.0D);
        // The difference starts at half the pressure: 4 gives 2.
        activity.pressureDifference = activity.pressure / 2D;
        // Percentages start at 65 and 75, and the factor at 1.
        activity.percentage = 65D;
        activity.secondPercentage = 75D;
        activity.percentageResult = (0.0D / 0.0D);
        activity.baseValue = (0.0D / 0.0D);
        activity.factor = 1.0D;
        return null;
    }
}
