/*
 * Computes a percentage from activity.percentValue and activity.percentBase. If either value is
 * NaN, the result is NaN.
 */
package com.valritor.thermodroidfree;

final class PercentCallable extends CalcTask
{

	final ThermodroidActivity activity;

	PercentCallable(ThermodroidActivity a, VisElementDialog n)
	{
		super(a, n);
		activity = a;
	}

	public Object call()
	{
		Double ret = Double.valueOf(0.0D);
		if(Double.isNaN(activity.percentValue) || Double.isNaN(activity.percentBase)){ return Double.valueOf(Double.NaN);
		}
		// canProceed() picks the mode. For example, with value 25 and base 200, true gives
		// 25*100/200 = 12.5 and false gives 25*200/100 = 50.
		if(canProceed())
		{
			ret = Double.valueOf((activity.percentValue * 100D) / activity.percentBase);
		} else
		{
			ret = Double.valueOf((activity.percentValue * activity.percentBase) / 100D);
		}
		return ret;
	}
}
