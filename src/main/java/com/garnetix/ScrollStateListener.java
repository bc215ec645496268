/*
 * Keeps the owner's scrolling flag true while the list is in a touch scroll, which makes
 * SwipeDismissListener ignore new downs and moves.
 */
package com.garnetix;

import android.widget.AbsListView;

final class ScrollStateListener implements AbsListView.OnScrollListener {
	final SwipeDismissListener owner;

	ScrollStateListener(SwipeDismissListener paramSwipeDismissListener) {
		this.owner = paramSwipeDismissListener;
	}

	@Override
	public final void onScroll(AbsListView paramAbsListView,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onScrollStateChanged(
			AbsListView paramAbsListView, int paramInt) {
		boolean bool = false;
		// 1 is SCROLL_STATE_TOUCH_SCROLL; idle and fling clear the flag.
		if (paramInt == 1)
			bool = true;
		this.owner.scrolling = bool;
	}
}
