package com.valtevan;

/**
 * Receives the cursor line (onPoint) and the selection range (onArc), each with the line height.
 */
public interface PathSink 
{
	void onPoint(float x, float y, float height);	
	void onArc(float leftX, float topY, float rightX, float bottomY, float height);
}
