/*
 * Horizontal tab strip that draws its own bottom divider and an indicator under the selected tab's
 * view. It keeps parallel public lists for tabs, tab views, titles and items, which onDraw reads
 * by index. It also stores a selection index, where -1 means none. Colors, text size, the expand
 * flag and the click listener are set from outside.
 */
package com.quanero;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public final class TabBar extends LinearLayout {
    int dividerColor;
    final float density;
    public IndexListener onTabClickListener;
    int text2Color;
    public final List tabs = new ArrayList();
    public final List tabViews = new ArrayList();
    public final List tabTitles = new ArrayList();
    final List tabItems = new ArrayList();
    /**
     * -1 means no tab is selected. getSelection returns the value without checking it.
     */
    private int selection = -1;
    private int indicatorColor;
    float textSize;
    boolean expandColumn = false;
    private final Paint fillPaint = new Paint();
    private final Paint linePaint = new Paint();

    public TabBar(Context context) {
        super(context, null);
        this.density = context.getResources().getDisplayMetrics().density;
        // A LinearLayout skips onDraw by default, so this is needed for the divider and indicator
        // to appear.
        setWillNotDraw(false);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A 0 dp stroke is a hairline, so the line does not widen the divider or indicator.
        this.linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, context.getResources().getDisplayMetrics()));
    }

    public final int getSelection() {
        return this.selection;
    }

    public final int getTabCount() {
        return this.tabs.size();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        int height = getHeight();
        this.fillPaint.setColor(this.dividerColor);
        // The divider is at least 1 px tall. Density 2.0 gives 2 px, while density 0.75 casts to 0
        // and is raised to 1.
        canvas.drawRect(0.0f, height - Math.max((int) this.density, 1), getWidth(), height, this.fillPaint);
        this.linePaint.setColor(this.dividerColor);
        canvas.drawLine(0.0f, height, getWidth(), height, this.linePaint);
        // A selection of -1, or an index at or past the end of tabs, draws no indicator. tabViews
        // must have an entry for every index in tabs.
        if (this.selection >= 0 && this.selection < this.tabs.size()) {
            this.tabs.get(this.selection);
            LinearLayout view = (LinearLayout) this.tabViews.get(this.selection);
            this.fillPaint.setColor(this.indicatorColor);
            // The indicator is 3 dp, truncated to whole pixels. For example, density 1.5 gives 4
            // px from 4.5.
            canvas.drawRect(view.getLeft(), height - ((int) (3.0f * this.density)), view.getRight(), height, this.fillPaint);
            this.linePaint.setColor(this.indicatorColor);
            canvas.drawLine(view.getLeft(), height, view.getRight(), height, this.linePaint);
        }
    }

    /**
     * The color setters do not invalidate, so a new color shows only on the next redraw.
     */
    public final void setDividerColor(int color) {
        this.dividerColor = color;
    }

    public final void setExpandColumn(boolean expandColumn) {
        this.expandColumn = expandColumn;
    }

    public final void setIndicatorColor(int color) {
        this.indicatorColor = color;
    }

    public final void setOnTabClickListener(IndexListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * Redraws only when the index actually changes, so setting the same tab again does nothing.
     */
    public final void setSelection(int sel) {
        if (sel != this.selection) {
            this.selection = sel;
            invalidate();
        }
    }

    public final void setTextColor(int textColor) {
        this.text2Color = textColor;
    }

    public final void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
