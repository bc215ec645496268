/*
 * Receives the positions of dismissed rows, highest first, once all pending collapses finish.
 */
package com.garnetix;

public interface DismissCallback {
	public abstract void onDismiss(int[] paramArrayOfInt);
}
