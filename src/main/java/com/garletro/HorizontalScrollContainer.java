/*
 * Horizontal scroller that lets HorizontalScrollView consider taking a gesture from its child only
 * under three conditions: horizontal travel is positive, it is at least the vertical travel, and
 * the gesture did not start on a selection, as judged by hitTester from raw screen coordinates.
 * While the child plus padding is wider than this view, every scroll change notifies the
 * ScrollListener.
 */
package com.garletro;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public final class HorizontalScrollContainer extends HorizontalScrollView {
    private float lastX;
    private float lastY;
    private float dragDistanceX;
    private float dragDistanceY;
    private boolean startedOnSelection = false;
    SelectionHitTester hitTester;
    ScrollListener listener;

    public HorizontalScrollContainer(Context context) {
        super(context);

        this.setSmoothScrollingEnabled(true);
        this.setHorizontalScrollBarEnabled(false);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        boolean result;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.dragDistanceX = 0.0F;
                this.dragDistanceY = 0.0F;
                this.lastX = ev.getX();
                this.lastY = ev.getY();
                if (this.hitTester != null) {
                    // Without a hitTester the flag keeps its previous value.
                    this.startedOnSelection = this.hitTester.hitTest(ev.getRawX(), ev.getRawY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                // Travel is summed per move event, so back-and-forth motion counts in full. For
                // example, moves of (3, 10) and then (4, 2) give 7 horizontal against 12 vertical,
                // and the child keeps the gesture.
                this.dragDistanceX += Math.abs(x - this.lastX);
                this.dragDistanceY += Math.abs(y - this.lastY);
                this.lastX = x;
                this.lastY = y;
                // Leave mostly vertical drags and drags begun on a selection to the child
                if (this.dragDistanceX == 0.0F || this.dragDistanceX < this.dragDistanceY || this.startedOnSelection) {
                    result = false;
                    return result;
                }
                break;
        }

        result = super.onInterceptTouchEvent(ev);
        return result;
    }

    @Override
    protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.listener != null) {
            View child = this.getChildAt(0);
            boolean widthChanged = child != null && (this.getWidth() < child.getWidth() + this.getPaddingLeft() + this.getPaddingRight());
            if (widthChanged) {
                this.listener.onContentWidthChanged();
            }
        }

    }
}
