/*
 * Pixel x and y of a text offset, built by getLinePosition.
 */
package com.lansaro;

public final class LinePosition {
	public float x;
	public float y;

	LinePosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
