package com.garnetix;

import android.view.MenuItem;

/**
 * A menu item with the "Show As Action" functionality
 */
public interface ShowAsActionItem extends MenuItem {

  /**
   * Change the "Show as action" type of the menu item
   * @param actionType The action type to change to
   */
  @Override
  public void setShowAsAction(final int actionType);
}
