package com.garnetix;

// model for styling
public final class SpanStyle {
	/**
	 * Mutable, so changing a style shared between spans changes all of them.
	 */
	public int color;

	public SpanStyle(final int color) {
		this.color = color;
	}
}
