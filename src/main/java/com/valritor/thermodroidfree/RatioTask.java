/*
 * Returns the second pressure divided by the first, or NaN when either is NaN or the first is
 * zero.
 */
package com.valritor.thermodroidfree;

final class RatioTask extends CalcTask {

    final ThermodroidActivity activity;

    public final Object call()
    {
        double d = 0.0D;
        // Pressure 2 and second pressure 6 give 3.0.
        if (!Double.isNaN(activity.pressure) && !Double.isNaN(activity.secondPressure) && activity.pressure != 0.0D)
            d = activity.secondPressure / activity.pressure;
        else
            d = (0.0D / 0.0D);
        return Double.valueOf(d);
    }

    RatioTask(ThermodroidActivity thermodroidactivity, VisElementDialog viseldialog)
    {
        super(thermodroidactivity, viseldialog);
        activity = thermodroidactivity;
    }
}
