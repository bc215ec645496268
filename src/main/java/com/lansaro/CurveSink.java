package com.lansaro;

/**
 * Receives points and curve segments, each with a horizontal scale factor.
 */
public interface CurveSink {
	void onPoint(float x, float y, float scaleX);

	void onCurve(float x1, float y1, float cx, float cy, float scaleX);
}
