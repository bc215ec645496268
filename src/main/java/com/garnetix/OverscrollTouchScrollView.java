/*
 * Horizontal scroll view that takes over a drag only when the drag is mostly horizontal and did
 * not start on text reported by touchInterceptor. While its child is wider than the view, every
 * scroll calls overflowListener.
 */
package com.garnetix;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public final class OverscrollTouchScrollView extends HorizontalScrollView {

    private float lastX, lastY;

    private float totalDx, totalDy;
    OverflowListener overflowListener;
    TouchHitTester touchInterceptor;
    private boolean consumeTouch = false;

    public OverscrollTouchScrollView(Context paramContext) {
        super(paramContext);
        setSmoothScrollingEnabled(true);
        setHorizontalScrollBarEnabled(false);
    }

    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean handled = false;

        ///handler for touch event
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float currentX = e.getX();
                float currentY = e.getY();
                // Absolute movement is summed from ACTION_DOWN, so the choice compares total
                // horizontal and vertical travel. For example, moves of (5,2) then (1,6) give dx 6
                // and dy 8, which leaves the event to the children.
                totalDx += Math.abs(currentX - lastX);
                totalDy += Math.abs(currentY - lastY);
                lastX = currentX;
                lastY = currentY;

                //don't intercept text selection
                if (totalDx == 0 || totalDx < totalDy || consumeTouch)
                    return handled;
                break;

            case MotionEvent.ACTION_DOWN:
                totalDy = totalDx = 0;
                lastX = e.getX();
                lastY = e.getY();
                if (this.touchInterceptor != null) {
                    // Raw screen coordinates are passed. A true result keeps every move of this
                    // gesture with the children.
                    consumeTouch = this.touchInterceptor.isPointInText(e.getRawX(), e.getRawY());
                }
                break;
            default:
                break;
        }
        handled = super.onInterceptTouchEvent(e);
        return handled;
    }

    protected void onScrollChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4);
        if (this.overflowListener != null) {
            View localView = getChildAt(0);
            boolean localBoolean = (localView != null)
                    && (getWidth() < localView.getWidth() + getPaddingLeft()
                    + getPaddingRight());
            if (localBoolean)
                this.overflowListener.onContentOverflow();
        }
    }
}
