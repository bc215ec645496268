package com.quanero;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public final class SwipeScrollView  extends HorizontalScrollView
{
    private GestureDetector interceptDetector;
    private ResultListener2 swipeListener;
    private GestureDetector touchDetector;

    public final boolean onInterceptTouchEvent(MotionEvent event)
    {
        // If the intercept detector consumes the event, the scroll view does not intercept it, and
        // the event stays with the child.
        return (!this.interceptDetector.onTouchEvent(event)) && (super.onInterceptTouchEvent(event));
    }

    protected final void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is notified only when the scroll moves right, that is, when l grows.
        if (l > oldl)
            if (this.swipeListener != null)
                this.swipeListener.onChanged(this);
    }

    public final boolean onTouchEvent(MotionEvent event)
    {
        // The touch detector looks at each event first. Normal scrolling runs only if the detector
        // declines it.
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

}
