/*
 * Drawing callbacks for a dot and a rounded rectangle, using float coordinates.
 */
package com.garnetix;

public interface Drawer {
	public void drawDot(float x, float y, float w);

	public void drawRoundRect(float left, float top, float right, float bottom,
			float radius);
}
