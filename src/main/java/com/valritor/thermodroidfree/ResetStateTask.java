/*
 * Resets temperature and pressure from settings, clears results and base value to NaN, sets factor
 * 1 and pressure difference 0; percentages and second temperature keep their values.
 */
package com.valritor.thermodroidfree;

import java.util.concurrent.Callable;

final class ResetStateTask implements Callable {

    final ThermodroidActivity activity;

    ResetStateTask(ThermodroidActivity thermodroidactivity)
    {
        activity = thermodroidactivity;
    }

    public final Object call()
    {
        activity.temperature = activity.settings.temperature;
        activity.computedTemperature = (0.0D / 0.0D);
        activity.pressure = activity.settings.pressure;
        activity.secondPressure = (0.0D / 0.0D);
        activity.firstResult = (0.0D / 0.0D);
        activity.secondResult = (0.0D / 0.0D);
        activity.pressureDifference = 0.0D;
        activity.baseValue = (0.0D / 0.0D);
        activity.factor = 1.0D;
        return null;
    }
}
