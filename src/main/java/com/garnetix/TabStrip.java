/*
 * Horizontal strip of tab views that draws its own bottom divider and a selection indicator under
 * the selected tab. tabs and tabViews are parallel lists indexed by the same selection value, and
 * each tabViews entry must be a LinearLayout because onDraw casts it. The styling setters only
 * store values; only setSelection requests a redraw, and only when the selection actually changes.
 */
package com.garnetix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class TabStrip extends LinearLayout {
    /**
     * This class never adds to these lists; they are filled from outside, and getTabCount counts
     * tabs.
     */
    public final List tabs       = new ArrayList<>();
    public final List tabViews   = new ArrayList<>();
    public final List tabLabels  = new ArrayList<>();
    final List      tabEntries = new ArrayList<>();
    final float     density;
    private final Paint     indicatorPaint = new Paint();
    private final Paint     dividerPaint;
    public   ItemSelectedListener tabClickListener;
    boolean expandColumn = false;
    int             dividerColor;
    float           textSize;
    int             textColor;
    /**
     * A value of -1 means no tab is selected; onDraw draws no indicator for it or for any index
     * outside tabs.
     */
    private int selection = -1;
    private int indicatorColor;

    ///////////////////////////////////////////////////////////////////////////
    // Construction
    ///////////////////////////////////////////////////////////////////////////

    public TabStrip(final Context context) {
        this(context, (byte) 0);
    }

    private TabStrip(final Context context, final byte ignored) {
        super(context, null);
        density = context.getResources().getDisplayMetrics().density;
        // A ViewGroup skips onDraw while willNotDraw is set, so without this call neither the
        // divider nor the indicator would appear.
        setWillNotDraw(false);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        dividerPaint = new Paint();
        // A 0 dp stroke is a hairline, so the line does not widen the divider or indicator.
        dividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                context.getResources().getDisplayMetrics()));
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public interface
    ///////////////////////////////////////////////////////////////////////////

    public final int getSelection() {
        return selection;
    }

    public final int getTabCount() {
        return tabs.size();
    }

    ///////////////////////////////////////////////////////////////////////////
    // View
    ///////////////////////////////////////////////////////////////////////////

    @Override protected final void onDraw(final Canvas canvas) {
        final int height = getHeight();
        final Paint paint = indicatorPaint;
        paint.setColor(dividerColor);
        // Divider band along the bottom edge, max(density, 1) px tall: density 0.75 casts to 0 and
        // is raised to 1, while density 2 gives 2 px.
        canvas.drawRect(0, height - Math.max((int) density, 1),
                getWidth(), height, paint);

        this.dividerPaint.setColor(this.dividerColor);

        // Hairline along y equal to height, the view's bottom edge, drawn in the divider color.
        canvas.drawLine(0, height, this.getWidth(), height, this.dividerPaint);

        if (selection >= 0 && selection < tabs.size()) {
            tabs.get(selection);
            final LinearLayout selectedTab = (LinearLayout) tabViews.get(selection);
            paint.setColor(indicatorColor);
            // Indicator spanning the selected tab from its left edge to its right edge, 3 dp tall,
            // so density 2 gives a 6 px band; it is painted over the divider because it is drawn
            // after it.
            canvas.drawRect(selectedTab.getLeft(), height - (int) (3 * density),
                    selectedTab.getRight(), height, paint);

            this.dividerPaint.setColor(this.indicatorColor);
            canvas.drawLine(selectedTab.getLeft(), height, selectedTab.getRight(), height, this.dividerPaint);
        }
    }

    /**
     * Only stores the color; the change appears at the next redraw, which this setter does not
     * request.
     */
    public final void setDividerColor(int color) {
        dividerColor = color;
    }

    public final void setExpandColumn(boolean value) {
        this.expandColumn = value;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Styling
    ///////////////////////////////////////////////////////////////////////////

    public final void setIndicatorColor(final int color) {
        indicatorColor = color;
    }

    public final void setOnTabClickListener(final ItemSelectedListener listener) {
        tabClickListener = listener;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Interaction
    ///////////////////////////////////////////////////////////////////////////

    public final void setSelection(final int newSelection) {
        // An equal value skips invalidate, so repeating the current selection costs no redraw; the
        // value is not range-checked here, because onDraw does that check.
        if (newSelection != selection) {
            selection = newSelection;
            invalidate();
        }
    }

    public final void setTextColor(final int color) {
        textColor = color;
    }

    public final void setTextSize(final float size) {
        textSize = size;
    }
}
