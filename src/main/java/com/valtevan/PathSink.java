package com.valtevan;

/**
 * Receives the cursor line and the selection range, each with the line height.
 */
public interface PathSink 
{
	void showCursorLine(float x, float y, float height);	
	void showSelection(float leftX, float topY, float rightX, float bottomY, float height);
}
