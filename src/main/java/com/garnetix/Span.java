/*
 * A styled range of text offsets that sorts by start offset only.
 */
package com.garnetix;

// span type
public final class Span implements Comparable {
		public SpanStyle style;
	/** start offset */
		public int start;
	/**
	 * end offset
	 */
		public int end;

		public Span(final SpanStyle style, final int start, final int end) {
	this.style = style;
	this.start = start;
	this.end = end;
}

	/**
	 * Spans with equal starts compare as 0 even if their ends differ; starts 3 and 7 give -1.
	 */
	@Override
	public final int compareTo(final Object spanB) {
		final int startB = ((Span) spanB).start;
		boolean isLess = this.start < startB;
		return isLess ? -1 : this.start == startB ? 0 : 1;
	}
	}
