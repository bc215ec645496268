/*
 * Scroll listener that keeps the owner's notTouchScrolling flag in step with the list's scroll
 * state; while the flag is true, SwipeDismissTouchListener ignores presses and moves.
 */
package com.quanero;

import android.widget.AbsListView;

final class ScrollStateTracker implements AbsListView.OnScrollListener
{
    final SwipeDismissTouchListener owner;

    ScrollStateTracker(SwipeDismissTouchListener parentSwipeDismissTouchListener)
    {
        owner = parentSwipeDismissTouchListener;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // State 1 is SCROLL_STATE_TOUCH_SCROLL. After the inversion below, the flag is true
        // exactly while the finger is scrolling the list, and false when the list is idle or
        // flinging.
        boolean touchScroll = scrollState != 1;
        com.quanero.SwipeDismissTouchListener rssi = owner;
        if(touchScroll == false) {
            touchScroll = true;
        } else {
            touchScroll = false;
        }
        rssi.notTouchScrolling = touchScroll;
    }
}
