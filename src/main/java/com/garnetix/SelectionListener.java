/*
 * Callback interface with one method, onUpdate, which receives a SwipeScrollView.
 */
package com.garnetix;

public interface SelectionListener {
  void onUpdate(SwipeScrollView scrollView);
}
