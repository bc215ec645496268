/*
 * Returns the ratio resultPressure / inputPressure, for example 500 / 100 = 5. It returns NaN when
 * either value is NaN or when inputPressure is zero.
 */
package com.valritor.thermodroidfree;

final class RatioCallable extends CalcTask
{

	final ThermodroidActivity activity;

	RatioCallable(ThermodroidActivity a, VisElementDialog n)
	{
		super(a, n);
		activity = a;
	}

	public Object call()
	{
		Double ret = Double.valueOf(0.0D);
		if(Double.isNaN(activity.inputPressure) || Double.isNaN(activity.resultPressure) || activity.inputPressure == 0.0D){ return Double.valueOf(Double.NaN);
		} else
		{
			ret = Double.valueOf(activity.resultPressure / activity.inputPressure);
			return ret;
		}
	}
}
