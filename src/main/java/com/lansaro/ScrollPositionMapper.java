/*
 * Maps a screen point into the text positioner's coordinates and reports whether it lands on a
 * touch target. The horizontal scroll view supplies the x origin and offset, the vertical one the
 * y.
 */
package com.lansaro;

import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

public final class ScrollPositionMapper
{
    private ScrollView verticalScroll;
    private HorizontalScrollView horizontalScroll;
    private SelectionEditView textPositioner;

    public ScrollPositionMapper(final ScrollView verticalScroll, final HorizontalScrollView horizontalScroll, final SelectionEditView textPositioner) {
        this.verticalScroll = verticalScroll;
        this.horizontalScroll = horizontalScroll;
        this.textPositioner = textPositioner;
    }
    
    public boolean isTextHit(final float x, final float y) {
        int[] location = new int[2];
        
        horizontalScroll.getLocationOnScreen(location);
        // x is saved first because the vertical view's location overwrites the same array.
        int screenX = location[0];
        
        verticalScroll.getLocationOnScreen(location);
        
        // E.g. x 300, view at screen x 20, scrolled 100, padding 8 gives 300 + 100 - 8 - 20 = 372.
        final float adjustedX = x + horizontalScroll.getScrollX() - horizontalScroll.getPaddingLeft() - screenX;
        final float adjustedY = y + verticalScroll.getScrollY() - verticalScroll.getPaddingTop() - location[1];
        
        return textPositioner.handleAt(adjustedX, adjustedY) != TouchTarget.NONE;
    }
}
