/*
 * Formats with String.valueOf, so 2.5 gives "2.5" and 3 gives "3.0".
 */
package com.garrivia;

final class PlainNumberFormatter implements NumberFormatter
{
	public final String format(double d)
	{
		return(String.valueOf(d));
	}
}
