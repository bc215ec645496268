/*
 * Scrolls the owning bar horizontally to the left edge of the strip's selected tab view; a
 * selection outside the tab view list leaves the scroll position as it is.
 */
package com.garnetix;

import android.widget.LinearLayout;

public final class ScrollToSelection implements Runnable {

  final ScrollableTabBar owner;

  public ScrollToSelection(ScrollableTabBar host) {
    this.owner = host;
  }

  @Override
  public final void run() {

    TabStrip strip = owner.tabStrip;
    int selected = owner.tabStrip.getSelection();
    LinearLayout target = null;
    if (selected >= 0 && selected < strip.tabViews.size()) {
      target = (LinearLayout) strip.tabViews.get(selected);
    }
    if (target != null) {
      owner.smoothScrollTo(target.getLeft(), 0);
    }

  }

}
