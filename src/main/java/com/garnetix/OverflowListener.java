/*
 * Callback run when a scroll container's child is wider than its visible area.
 */
package com.garnetix;

public interface OverflowListener {
	void onContentOverflow();
}
