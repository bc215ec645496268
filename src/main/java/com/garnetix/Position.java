package com.garnetix;

/**
 * Object with two numeric fields for a position on the view
 */
public final class Position {
	/**
	 * View coordinates in pixels, including view padding.
	 */
	public float x;
	public float y;

	Position(float x0, float y0) {
		this.x = x0;
		this.y = y0;
	}
}
