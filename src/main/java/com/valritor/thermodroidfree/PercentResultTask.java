/*
 * Computes a percentage result from the activity's base value and percentage, or NaN when either
 * is NaN.
 */
package com.valritor.thermodroidfree;

final class PercentResultTask extends CalcTask {

    final ThermodroidActivity activity;

    PercentResultTask(ThermodroidActivity thermodroidactivity, VisElementDialog viseldialog)
    {
        super(thermodroidactivity, viseldialog);
        activity = thermodroidactivity;
    }

    public final Object call()
    {
        double d = (0.0D / 0.0D);
        // canProceed picks the direction: true gives base*100/percentage (50 and 25 give 200),
        // false gives base*percentage/100 (50 and 25 give 12.5); a zero percentage in the first
        // case gives infinity.
        if (!Double.isNaN(activity.baseValue) && !Double.isNaN(activity.percentage))
            if (canProceed())
                d = activity.baseValue * 100D / activity.percentage;
            else
                d = (activity.baseValue * activity.percentage) / 100D;
        return Double.valueOf(d);
    }
}
