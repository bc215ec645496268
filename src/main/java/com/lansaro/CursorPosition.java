/*
 * Holds a cursor's pixel position together with its row and column.
 */
package com.lansaro;

public final class CursorPosition {
	public float x;
	public float y;
	public int row;
	public int column;
}
