/*
 * Resets the activity's solve state: inputs are reloaded from settings and results are cleared to
 * NaN. For example, a pressure of 101325 sets rangeMid to 50662.5. The call always returns null.
 */
package com.valritor.thermodroidfree;

import java.util.concurrent.Callable;

final class ResetStateCallable
	implements Callable
{

	final ThermodroidActivity activity;

	ResetStateCallable(ThermodroidActivity a)
	{
		activity = a;
	}

	public Object call()
	{
		activity.inputTemperature = activity.settings.temperature;
		activity.resultTemperature = Double.NaN;
		activity.inputPressure = activity.settings.pressure;
		activity.resultPressure = Double.NaN;
		activity.rangeLow = Double.NaN;
		activity.rangeHigh = Double.NaN;
		activity.rangeMid = activity.inputPressure / 2D;
		return null;
	}
}
