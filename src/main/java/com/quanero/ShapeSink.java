package com.quanero;

/**
 * Receiver of shape callbacks, with one method for curves and one for arcs.
 */
public interface ShapeSink {
    void onCurve(float x, float y, float value);

    void onArc(float fromX, float fromY, float toX, float toY, float degreesDrawn);
}
