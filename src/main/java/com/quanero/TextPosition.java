/*
 * Mutable x/y pixel pair; getCursorPosition returns the caret's x and line top.
 */
package com.quanero;

public final class TextPosition
{
	public float xPos;
	public float yPos;

	TextPosition(float xPos, float yPos)
	{
		this.xPos = xPos;
		this.yPos = yPos;
	}
}
