package com.garletro;

/**
 * Receives the cursor line and the selection range, each with the line height.
 */
public interface PathSink {

    void showSelection(float fromX, float fromY, float toX, float toY, float lineHeight);

    void showCursorLine(float x, float y, float lineHeight);
}
