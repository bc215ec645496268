package com.lansaro;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressWarnings("synthetic-access")
public final class TabBarView extends HorizontalScrollView {

	public TabBarView(Context context) {
		// Delegates through the private overloads; only the char overload builds the view.
		this(context, (byte) 0);
	}

	private TabBarView(Context context, byte b) {
		this(context, (char) 0);
	}

	private TabBarView(Context context, char c) {
		super(context, null, 0);
		setHorizontalScrollBarEnabled(false);
		// Stretches the strip to the bar's width when the tabs together are narrower than it.
		setFillViewport(true);
		tabStrip = new TabStrip(context);
		// The strip is as wide as its tabs and as tall as the bar.
		addView(tabStrip, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}
	
	/**
	 * Remove tab.
	 *
	 * @param position
	 * 			the position
	 */
	public final void removeTab(int position) {
		// Negative or out-of-range positions change nothing. The text, layout and icon lists are
		// removed at the same index, so they must stay the same length. When no divider sits at
		// the position but it equals the divider count, the divider before it goes; with 3 tabs
		// and 2 dividers, removing tab 2 drops divider 1.
		if (position >= 0) {
			if (position < tabStrip.tabs.size()) {
				tabStrip.removeView((TextView) tabStrip.tabs.remove(position));
				tabStrip.removeView((LinearLayout) tabStrip.tabViews.remove(position));
				tabStrip.removeView((ImageView) tabStrip.tabLabels.remove(position));
			}
			if (position < tabStrip.tabSpacers.size()) {
				tabStrip.removeView((View) tabStrip.tabSpacers.remove(position));
			}
			else if (position == tabStrip.tabSpacers.size() && position > 0) {
				tabStrip.removeView((View) tabStrip.tabSpacers.remove(position - 1));
			}
		}
	}
	
	/**
	 * Returns the textview view at specific tab position.
	 *
	 * @param position
	 * 			   the position
	 * @return the textview view at that position, or null if there is none
	 */
	public final TextView getTabView(int position) {
		return position >= 0 && position < tabStrip.tabs.size()
			? (TextView) tabStrip.tabs.get(position)
			: null;
	}
	
	/**
	 * Returns total tab count.
	 * 
	 * @return tab count
	 */
	public final int getTabCount() {
		return tabStrip.getTabCount();
	}
	
	/**
	 * Sets color for dividing line.
	 *
	 * @param color
	 * 			int color
	 */
	public final void setDividerColor(int color) {
		tabStrip.setDividerColor(color);
	}
	
	/**
	 * Set the indicator's color.
	 *
	 * @param color
	 * 		   the new indicator color
	 */
	public final void setIndicatorColor(int color) {
		tabStrip.setIndicatorColor(color);
	}
	
	/** 
	 * Sets the tab click listener.
	 *
	 * @param onPageSelectedListener
	 * 				the listener
	 */
	public final void setOnTabClickListener(OnTabSelectedListener onPageSelectedListener) {
		tabStrip.setOnTabClickListener(onPageSelectedListener);
	}
	
	/**
	 * Setup selection.
	 *
	 * @param position
	 * 			   the position
	 */
	public final void setSelection(int position) {
		tabStrip.setSelection(position);
		// The scroll to the selected tab runs 100 ms later from the message queue, not within this
		// call.
		postDelayed(new ScrollToSelectionTask(this), 100L);
	}
	
	/**
	 * Set the text's color.
	 *
	 * @param color
	 *        the new text color
	 */
	public final void setTextColor(int color) {
		tabStrip.setTextColor(color);
	}
	
	/**
	 * Set the text's font size.
	 *
	 * @param sp
	 * 			the new text size
	 */
	public final void setTextSize(float sp) {
		tabStrip.setTextSize(sp);
	}

// Fields

	/** The tab strip. */
	public TabStrip tabStrip;
}
