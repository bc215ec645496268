/*
 * Horizontally scrollable tab strip that wraps a TabBar. It forwards styling, click and selection
 * calls to the bar and removes tabs by editing TabBar's lists directly. The constructors chain
 * down to the one that builds the bar, and setSelection scrolls only after a delay.
 */
package com.quanero;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

public final class TabStripView extends HorizontalScrollView
{
    public TabBar tabStrip;

    public TabStripView(Context context)
    {
        this(context, (byte)0);
    }

    private TabStripView(Context context, byte b)
    {
        this(context, '\000');
    }

    private TabStripView(Context context, char c)
    {
        super(context, null, 0);
        setHorizontalScrollBarEnabled(false);
        // Stretches the bar to the view's width when its tabs are narrower.
        setFillViewport(true);
        this.tabStrip = new TabBar(context);
        // The bar wraps its content horizontally (-2) and fills the height (-1).
        addView(this.tabStrip, -2, -1);
    }

    public final void removeTab(int index) {
        TabBar tabBar = tabStrip;
        if (index < 0)
            return;
        // Title, view and tab are removed together at the same index; an index past the titles
        // skips them.
        if (index < tabBar.tabTitles.size()) {
            tabBar.removeView((View) tabBar.tabTitles.remove(index));
            tabBar.removeView((View) tabBar.tabViews.remove(index));
            tabBar.removeView((View) tabBar.tabs.remove(index));
        }
        // The items list is handled separately: when the index equals its size, as with three
        // titles, two items and index 2, the last item (index 1) is removed instead.
        if (index < tabBar.tabItems.size()) {
            tabBar.removeView((View) tabBar.tabItems.remove(index));
        } else if (index == tabBar.tabItems.size() && index > 0) {
            tabBar.removeView((View) tabBar.tabItems.remove(index - 1));
        }

    }

    public final TextView getTab(int index) {
        TabBar tabBar = tabStrip;
        // Out-of-range indexes return null rather than throwing.
        if ((index < 0) || (index >= tabBar.tabTitles.size()))
            return null;
        return (TextView) tabBar.tabTitles.get(index);
    }

    public final int getTabCount() {
        return (tabStrip).getTabCount();
    }

    public final void setDividerColor(int color) {
        (tabStrip).setDividerColor(color);
    }

    public final void setIndicatorColor(int color) {
        (tabStrip).setIndicatorColor(color);
    }

    public final void setOnTabClickListener(IndexListener listener) {
        (tabStrip).setOnTabClickListener(listener);
    }

    public final void setSelection(int index) {
        (tabStrip).setSelection(index);
        // Posts ScrollToSelectionTask to run 100 ms later on the view's queue, not during this
        // call.
        postDelayed(new ScrollToSelectionTask(this), 100);
    }

    public final void setTextColor(int color) {
        (tabStrip).setTextColor(color);
    }

    public final void setTextSize(float size) {
        (tabStrip).setTextSize(size);
    }
}
