package com.garletro;

import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

/**
 * Maps a screen point into page coordinates of the scrolled content and asks EditorView2 whether a
 * selection handle lies there.
 */
public final class SelectionHitTester {
    /** Reference to the parent scroll view. */
    private ScrollView scrollView;

    /** Reference to the parent horizontal scroll view. */
    private HorizontalScrollView horizontalScrollView;

    /** Reference to the parent {@link EditorView2}. */
    private EditorView2 textSelection;

    /**
     * Constructor.
     *
     * @param scrollView {@link ScrollView}
     * @param horizontalScrollView {@link HorizontalScrollView}
     * @param textSelection {@link EditorView2}
     */
    public SelectionHitTester(ScrollView scrollView, HorizontalScrollView horizontalScrollView, EditorView2 textSelection)
    {
        this.scrollView = scrollView;
        this.horizontalScrollView = horizontalScrollView;
        this.textSelection = textSelection;
    }

    /**
     * Gets if the given screen position hits a touch target of the text selection.
     *
     * @param rawX The x position on the screen.
     * @param rawY The y position on the screen.
     * @return True if a touch target is hit, otherwise false.
     */
    public boolean hitTest(float rawX, float rawY)
    {
        // One array serves both location calls. Only x is taken from the horizontal view and only
        // y from the vertical one.
        int[] coords = new int[2];
        this.horizontalScrollView.getLocationOnScreen(coords);
        final int hX = coords[0];

        this.scrollView.getLocationOnScreen(coords);
        final int vY = coords[1];

        // calculate the relative position on the the page, not on the screen
        rawX = (rawX + this.horizontalScrollView.getScrollX() - this.horizontalScrollView.getPaddingLeft() - hX);
        rawY = (rawY + this.scrollView.getScrollY() - this.scrollView.getPaddingTop() - vY);

        // check
        return this.textSelection.getHandleAt(rawX, rawY) != TouchTarget.NONE;
    }
}
