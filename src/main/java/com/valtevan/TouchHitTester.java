/*
 * Tells whether a raw screen touch falls on one of the text view's drag handles, returning true
 * for any hit other than DragHandle.NONE.
 */
package com.valtevan;

import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

public final class TouchHitTester {
    private ScrollView scrollView;
    private HorizontalScrollView horizontalScrollView;
    private SelectableTextView textView;

    public TouchHitTester(ScrollView scrollView, HorizontalScrollView horizontalScrollView, SelectableTextView textView) {
        this.scrollView = scrollView;
        this.horizontalScrollView = horizontalScrollView;
        this.textView = textView;
    }

    public final boolean isTouchOnText(float rawX, float rawY) {
        int[] loc = new int[2];

        horizontalScrollView.getLocationOnScreen(loc);

        int hScrollAbsLeft = loc[0];

        scrollView.getLocationOnScreen(loc);

        int vScrollAbsTop = loc[1];

        // Screen point to content point: subtract the scrollers' screen positions, add their
        // scroll offsets, then remove the horizontal scroller's left and top padding. Example:
        // rawX 300, left 20, scrollX 100 and padding 16 give 364.
        float relativeX = rawX - (float) hScrollAbsLeft;
        float relativeY = rawY - (float) vScrollAbsTop;
        float adjX = relativeX + (float) horizontalScrollView.getScrollX();
        float adjY = relativeY + (float) scrollView.getScrollY();

        adjX -= horizontalScrollView.getPaddingLeft();
        adjY -= horizontalScrollView.getPaddingTop();

        DragHandle handle = textView.hitTestHandle(adjX, adjY);

        return handle != DragHandle.NONE;
    }
}
