/*
 * Holds one highlighted character range from start up to end, with end exclusive, and a Position
 * that findAll fills with a colour value; instances sort by start offset.
 */
package com.garletro;

public final class HighlightSpan implements Comparable {

	public Position position;
	public int start;
	public int end;

	public HighlightSpan(Position position, int start, int end) {
		this.position = position;
		this.start = start;
		this.end = end;
	}

	@Override
	public int compareTo(Object o) {
		HighlightSpan span = (HighlightSpan) o;
		// Only start is compared, so two spans with the same start compare equal whatever their
		// end or colour.
		return start < span.start ? -1 : start == span.start ? 0 : 1;
	}
}
