/*
 * Resets temperature and pressure from settings, clears results and base value to NaN, sets factor
 * 1 and percentage 75, then picks the pressure difference by canProceed. Unlike ResetDefaultsTask
 * it leaves secondTemperature, secondPercentage and percentageResult unchanged.
 */
package com.valritor.thermodroidfree;

final class ResetMidpointTask extends CalcTask {

    final ThermodroidActivity activity;

    ResetMidpointTask(ThermodroidActivity thermodroidactivity, VisElementDialog viseldialog)
    {
        super(thermodroidactivity, viseldialog);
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
        activity.factor = 1.0D;
        activity.percentage = 75D;
        activity.baseValue = (0.0D / 0.0D);
        // True gives half the pressure (8 gives 4); false gives the whole pressure.
        if (canProceed())
            activity.pressureDifference = activity.pressure / 2D;
        else
            activity.pressureDifference = activity.pressure;
        return null;
    }
}
