package com.quanero;

import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

/**
 * Determines where a text exists even if the ScrollView and HorizontalScrollView have
 * active padding.
 */
public final class ScrollTextMapper {
    private ScrollView scrollView;
    private HorizontalScrollView horizontalScrollView;
    private TextSelectionView textView;

    public ScrollTextMapper(ScrollView scrollView, HorizontalScrollView horizontalScrollView, TextSelectionView textView) {
        this.scrollView = scrollView;
        this.horizontalScrollView = horizontalScrollView;
        this.textView = textView;
    }

    /**
     * Checks if there is a text at the given absolute position on the screen
     */
    public final boolean isTextAt(float x, float y) {
        // The same array receives both views' screen positions, one after the other.
        int[] scrollViewLocation = new int[2];
        horizontalScrollView.getLocationOnScreen(scrollViewLocation);
        x = horizontalScrollView.getScrollX() + x - horizontalScrollView.getPaddingLeft() - scrollViewLocation[0];

        scrollView.getLocationOnScreen(scrollViewLocation);
        y = scrollView.getScrollY() + y - horizontalScrollView.getPaddingTop() - scrollViewLocation[1];

        return textView.hitTest(x, y) != DragMode.NONE;
    }
}
