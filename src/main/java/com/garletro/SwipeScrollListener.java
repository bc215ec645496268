/*
 * Forwards the list's scroll state to SwipeDismissTouchListener: swiping is true only during a
 * touch scroll, which makes the touch listener ignore new DOWN and MOVE events.
 */
package com.garletro;

import android.widget.AbsListView;

final class SwipeScrollListener implements AbsListView.OnScrollListener {
    final SwipeDismissTouchListener touchHandler;

    SwipeScrollListener(final SwipeDismissTouchListener touchHandler) {
        this.touchHandler = touchHandler;
    }

    @Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem,
                               final int visibleItemCount, final int totalItemCount) {
        // NO-OP
    }

    @Override
    public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
        touchHandler.swiping = (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
    }
}
