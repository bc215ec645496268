package com.lansaro;

/**
 * Receives the cursor line and the selection range, each with the line height.
 */
public interface CurveSink {
	void showCursorLine(float x, float y, float lineHeight);

	void showSelection(float fromX, float fromY, float toX, float toY, float lineHeight);
}
