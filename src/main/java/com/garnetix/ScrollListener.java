/*
 * Callback pair for the start and the end of a scroll.
 */
package com.garnetix;

public interface ScrollListener {

    public void onScrollStart();

    public void onScrollEnd();

}
