/*
 * Callback that receives a start line and a stop line.
 */
package com.garnetix;

public interface RangeListener {
	public void onRange(int startLine, int stopLine);
}
