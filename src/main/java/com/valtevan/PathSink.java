package com.valtevan;

/**
 * Receives points, each with a width, and arcs with their angles.
 */
public interface PathSink 
{
	void onPoint(float x, float y, float width);	
	void onArc(float x, float y, float angle, float angleRelative, float largestAngle);
}
