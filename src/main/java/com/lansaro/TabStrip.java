/*
 * Horizontal bar that draws the tab strip's bottom line and a highlight under the selected tab. It
 * holds parallel lists for tabs, their views, labels and spacers. A selection of -1 means nothing
 * is selected. The colour and size setters only store values, which take effect on the next draw.
 * setSelection redraws only when the index changes.
 */
package com.lansaro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public final class TabStrip extends LinearLayout
{

    float textSize;
    private int indicatorColor;
    private final Paint indicatorPaint = new Paint();
    int textColor;
    int dividerColor;
    final float density;
    /**
     * Parallel lists indexed by tab position. onDraw checks the selection against tabs but reads
     * tabViews at the same index, so tabViews needs at least as many entries as tabs.
     */
    public final List tabs = new ArrayList();
    public final List tabViews = new ArrayList();
    public final List tabLabels = new ArrayList();
    final List tabSpacers = new ArrayList();
    private int selection;
    boolean expandColumn;
    private final Paint dividerPaint;
    public OnTabSelectedListener onTabClickListener;

    public TabStrip(Context context)
    {
        this(context, (byte)0);
    }

    private TabStrip(Context context, byte flags)
    {
        super(context, null);
        // -1 means no tab is selected, so no indicator is drawn until setSelection is called.
        selection = -1;
        expandColumn = false;
        density = context.getResources().getDisplayMetrics().density;
        // LinearLayout skips onDraw by default, and this line turns drawing back on.
        setWillNotDraw(false);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        dividerPaint = new Paint();
        // A 0 dp stroke is a hairline, so the line does not widen the divider or indicator.
        dividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0F, context.getResources().getDisplayMetrics()));
    }

    public final int getSelection()
    {
        return selection;
    }

    public final int getTabCount()
    {
        return tabs.size();
    }

    @Override
    protected final void onDraw(Canvas canvas)
    {
        int height = getHeight();
        indicatorPaint.setColor(dividerColor);
        // The base strip is max((int) density, 1) pixels tall. For example, density 2.75 gives 2
        // px and density 0.75 gives 1 px.
        canvas.drawRect(0.0F, height - Math.max((int)density, 1), getWidth(), height, indicatorPaint);
        dividerPaint.setColor(dividerColor);
        canvas.drawLine(0.0F, height, getWidth(), height, dividerPaint);
        // An out-of-range selection, including -1, draws only the base line.
        if(selection >= 0 && selection < tabs.size())
        {
            tabs.get(selection);
            LinearLayout linearlayout = (LinearLayout)tabViews.get(selection);
            indicatorPaint.setColor(indicatorColor);
            // The indicator is 3 dp tall and spans the selected tab view's left to right edge. At
            // density 2 it is 6 px.
            canvas.drawRect(linearlayout.getLeft(), height - (int)(3F * density), linearlayout.getRight(), height, indicatorPaint);
            dividerPaint.setColor(indicatorColor);
            canvas.drawLine(linearlayout.getLeft(), height, linearlayout.getRight(), height, dividerPaint);
        }
    }

    public final void setDividerColor(int color)
    {
        dividerColor = color;
    }

    public final void setExpandColumn(boolean expand)
    {
        expandColumn = expand;
    }

    public final void setIndicatorColor(int color)
    {
        indicatorColor = color;
    }

    public final void setOnTabClickListener(OnTabSelectedListener listener)
    {
        onTabClickListener = listener;
    }

    /**
     * Any index is accepted. Values outside the tab range just draw no indicator.
     */
    public final void setSelection(int index)
    {
        if(index != selection)
        {
            selection = index;
            invalidate();
        }
    }

    public final void setTextColor(int color)
    {
        textColor = color;
    }

    public final void setTextSize(float size)
    {
        textSize = size;
    }
}
