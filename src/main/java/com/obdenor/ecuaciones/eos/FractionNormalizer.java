package com.obdenor.ecuaciones.eos;

/**
 * Normalizes a set of fractions so that it sums to 1.
 * 
 */
public final class FractionNormalizer
{
	/**
	 * Divides in place and returns the same array. If the sum is zero or negative, the values are
	 * left unchanged.
	 */
	public static double[] normalize(double[] values)
	{
		double total = 0;
	    for (int i = 0; i <= values.length - 1; i++)
	    {
	    	total += values[i];
	    }

	    if (total > 0)
	    {
	        for (int i = 0; i <= values.length - 1; i++)
	        {
	            values[i] = values[i] / total;
	        }
	    }

	    return values;
	}
}
