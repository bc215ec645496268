/*
 * Plain holder for visible line count, scroll offsets and first visible line.
 */
package com.garnetix;

public final class Viewport {
	public int visibleLines;
	public float scrollX;
	public float scrollY;
	public int firstVisibleLine;
}
