/*
 * Horizontal scroll view with one GestureDetector for intercept decisions and another for its own
 * touches, each falling back to HorizontalScrollView when it does not claim the event. A listener
 * registered through setOnSwipeListener is told whenever the content scrolls toward its right end.
 */
package com.quanero;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public final class SwipeScrollView  extends HorizontalScrollView
{
    private GestureDetector interceptDetector;
    private ResultListener2 swipeListener;
    private GestureDetector touchDetector;

    public final boolean onInterceptTouchEvent(MotionEvent event)
    {
        // While the intercept detector sees a scroll with larger vertical than horizontal
        // distance, this view does not intercept and the touch stays with its children; otherwise
        // HorizontalScrollView decides.
        return (!this.interceptDetector.onTouchEvent(event)) && (super.onInterceptTouchEvent(event));
    }

    protected final void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires only when the scroll offset grows, for example from 0 to 40 but not from 40 to 0.
        if (l > oldl)
            if (this.swipeListener != null)
                this.swipeListener.onChanged(this);
    }

    public final boolean onTouchEvent(MotionEvent event)
    {
        return (this.touchDetector.onTouchEvent(event)) || (super.onTouchEvent(event));
    }

    public final void setOnSwipeListener(ResultListener2 listener)
    {
        this.swipeListener = listener;
    }

    protected SwipeScrollView()
    {
        super(null);
    }

    /**
     * As a row of the recently opened list: a fling scrolls the row fully one way, and a mostly
     * vertical move is left to the list.
     */
    public SwipeScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.touchDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Positive velocityX (finger moving right) scrolls to the start and negative
                // scrolls to the end; returning true consumes the fling.
                fullScroll(velocityX > 0 ? View.FOCUS_LEFT : View.FOCUS_RIGHT);
                return true;
            }
        });
        this.interceptDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return Math.abs(distanceX) < Math.abs(distanceY);
            }
        });
    }

}
