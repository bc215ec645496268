package com.quanero;

/**
 * Receiver of the cursor-line and selection highlight positions, each with the line height.
 */
public interface ShapeSink {
    void showCursorLine(float x, float y, float lineHeight);

    void showSelection(float fromX, float fromY, float toX, float toY, float lineHeight);
}
