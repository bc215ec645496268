package com.valtevan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A row of the recently opened list that slides sideways to show its delete label: a fling
 * scrolls it fully one way (SwipeFlingListener), a mostly vertical move is left to the list
 * (VerticalScrollListener), and the listener hears when the row moves towards the label.
 */
public final class SwipeView extends HorizontalScrollView {
    private final GestureDetector flingDetector;
    private final GestureDetector verticalDetector;
    private SwipeListener swipeListener;

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flingDetector = new GestureDetector(context, new SwipeFlingListener(this));
        verticalDetector = new GestureDetector(context, new VerticalScrollListener(this));
        setHorizontalScrollBarEnabled(false);
    }

    public void setOnSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !verticalDetector.onTouchEvent(event) && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return flingDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (l > oldl && swipeListener != null)
            swipeListener.onSwipe(this);
    }
}
