/*
 * Horizontal scroll view that takes over a touch gesture only when the gesture is mostly sideways
 * and did not start on text. A down event resets the gesture's totals and asks touchHandler, using
 * screen coordinates, whether the touch is on text. Each move adds the absolute x and y steps to
 * the totals, and only qualifying gestures are passed to the base interception. Scroll changes
 * notify scrollListener.
 */
package com.valtevan;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public final class TouchInterceptScrollView extends HorizontalScrollView {
    TouchHitTester touchHandler;
    ScrollEndListener scrollListener;
    private float totalDx;
    private float totalDy;
    private float lastX;
    private float lastY;
    private boolean gestureRequested = false;

    public TouchInterceptScrollView(Context context) {
        super(context);
        setSmoothScrollingEnabled(true);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Totals are per gesture, so each down event starts them from zero; super still
                // sees the down so its own tracking begins.
                this.totalDx = 0.0f;
                this.totalDy = 0.0f;
                this.lastX = event.getX();
                this.lastY = event.getY();
                if (this.touchHandler != null) {
                    this.gestureRequested = this.touchHandler.isTouchOnText(event.getRawX(), event.getRawY());
                }
                return super.onInterceptTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                this.totalDx += Math.abs(x - this.lastX);
                this.totalDy += Math.abs(y - this.lastY);
                this.lastX = x;
                this.lastY = y;
                // Only intercept mostly horizontal moves that did not start on text
                if (this.totalDx != 0.0f && !(this.totalDx < this.totalDy) && !this.gestureRequested) {
                    intercepted = super.onInterceptTouchEvent(event);
                }
                return intercepted;
            default:
                return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener != null) {
            boolean scrolledToEnd;
            View view = getChildAt(0);
            if (view == null) {
                scrolledToEnd = false;
            } else {
                // True whenever the child plus horizontal padding is wider than this view, so
                // onScrollEnd fires on every scroll change in that state.
                scrolledToEnd = getWidth() < (view.getWidth() + getPaddingLeft()) + getPaddingRight();
            }
            if (scrolledToEnd) {
                this.scrollListener.onScrollEnd();
            }
        }
    }
}
