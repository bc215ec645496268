/*
 * Single-method callback for objects that can be told to refresh.
 */
package com.garnetix;

public interface Refreshable {
	public void refresh();
}
