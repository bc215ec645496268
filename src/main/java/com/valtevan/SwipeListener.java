/*
 * Callback that receives the SwipeView on which a swipe occurred.
 */
package com.valtevan;

public interface SwipeListener
{
	void onSwipe(SwipeView view);
}
