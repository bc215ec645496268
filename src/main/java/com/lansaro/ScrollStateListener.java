/*
 * Scroll listener that sets the touch listener's scrollIdle flag to true exactly while the list is
 * in touch-scroll state, and to false for idle or fling; onScroll does nothing.
 */
package com.lansaro;

import android.widget.AbsListView;

/**
 * Tells the {@link SwipeDismissTouchListener} whether the list is being scrolled by touch.
 */
final class ScrollStateListener implements AbsListView.OnScrollListener {

	final SwipeDismissTouchListener touchHandler;

	ScrollStateListener(SwipeDismissTouchListener touchHandler) {
		this.touchHandler = touchHandler;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		touchHandler.scrollIdle = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
	}
}
