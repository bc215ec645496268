package com.garletro;

/**
 * Receives arc and curve steps; implementations decide what each argument drives.
 */
public interface PathSink {

    void onArcTo(float angleRadians, float recurrenceRate, float centerX, float centerY, float radius);

    void onCurveTo(float x1, float x2, float x3);
}
