package com.garnetix;

/**
 * Provides a callback for when one of the selectable labels is selected
 **/
public interface ItemSelectedListener {
  /**
   * The position may be -1 when the clicked view is not in the tab list.
   */
  public void onItemSelected(int position);
}
