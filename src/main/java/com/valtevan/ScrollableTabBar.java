package com.valtevan;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable HorizontalScrollView containing a {@link TabStrip}.
 * 
 */
public final class ScrollableTabBar extends HorizontalScrollView {

    /**
     * The strip of tabs is the only child of this scroll view, so it is what scrolls when it is
     * wider than the bar.
     */
    public TabStrip tabStrip;

    public ScrollableTabBar(Context context) {
        // Disable the Scroll Bar
        super(context, null, 0);
        // Hide the scroll bar.
        setHorizontalScrollBarEnabled(false);
        // With fillViewport, a strip narrower than the bar is stretched to the bar's width.
        setFillViewport(true);
        this.tabStrip = new TabStrip(context);
        // The width is WRAP_CONTENT and the height MATCH_PARENT, so many tabs can grow
        // the strip past the screen and scroll.
        addView(this.tabStrip, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public final void setOnTabClickListener(OnIndexSelectedListener listener) {
        this.tabStrip.setOnTabClickListener(listener);
    }

    public final void setSelection(int position) {
        this.tabStrip.setSelection(position);
        // The scroll to the selected tab runs 100 ms later on this view's handler, not inside this
        // call.
        postDelayed(new ScrollToSelectionTask(this), 100);
    }

    public final int getTabCount() {
        return this.tabStrip.getTabCount();
    }

    public final void setDividerColor(int color) {
        this.tabStrip.setDividerColor(color);
    }

    public final void setIndicatorColor(int color) {
        this.tabStrip.setIndicatorColor(color);
    }

    public final void setTextColor(int color) {
        this.tabStrip.setTextColor(color);
    }

    public final void setTextSize(float size) {
        this.tabStrip.setTextSize(size);
    }

    /**
     * A negative or out-of-range position is ignored. The label, container and icon lists are kept
     * index-aligned, so all three are removed at the same index. The divider after the tab goes if
     * it exists; otherwise the one before it goes. With 3 tabs and 2 dividers, removing tab 2
     * removes divider 1.
     */
    public final void removeTab(int position) {
        if (position >= 0) {

            if (position < tabStrip.titles.size()) {
                // remove the tab label
                tabStrip.removeView(tabStrip.titles.remove(position));
                // remove the tab container
                tabStrip.removeView(tabStrip.tabLayouts.remove(position));
                // remove the tab icon
                tabStrip.removeView(tabStrip.closeButtons.remove(position));
            }

            // remove a divider
            if (position < tabStrip.dividers.size()) {
                // remove a divider on the end of the tab being removed
                tabStrip.removeView(tabStrip.dividers.remove(position));
            } else if (position == tabStrip.dividers.size() && position > 0) {
                // remove a divider on the beginning of the tab being removed
                tabStrip.removeView(tabStrip.dividers.remove(position - 1));
            }
        }
    }

    /**
     * Returns null for a negative or out-of-range position instead of throwing.
     */
    public final TextView getTab(int position) {
        if (position >= 0 && position < this.tabStrip.titles.size()) {
            return this.tabStrip.titles.get(position);
        } else {
            return null;
        }
    }
}
