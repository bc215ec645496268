/*
 * Mutable holder for a start and end line plus an x/y position.
 */
package com.quanero;

public final class LineBounds
{
	public int startLine;
	public int endLine;
	public float xPos;
	public float yPos;
}
