/*
 * Callback that receives the start and end of a changed range.
 */
package com.quanero;

public interface RangeListener
{
	public void onRangeChanged(int start, int end);
}
