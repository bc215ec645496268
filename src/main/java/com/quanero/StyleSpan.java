/*
 * Character range from start to end, end exclusive, tied to a mutable style id holder.
 */
package com.quanero;

public final class StyleSpan implements Comparable
{
	public StyleId style;
	public int start;
	public int end;

	public StyleSpan(StyleId style, int start, int end)
	{
		this.style = style;
		this.start = start;
		this.end = end;
	}

	@Override
	public final int compareTo(Object obj) {
		final StyleSpan span = (StyleSpan)obj;
		// Orders by start only; equal starts compare as 0.
		return this.start < span.start ? -1 : this.start == span.start ? 0 : 1;
	}
}
