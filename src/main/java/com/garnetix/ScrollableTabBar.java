/*
 * A horizontal scroller whose single child is a TabStrip; its styling, listener and count methods
 * forward to the strip. Removing a tab drops the matching items from the strip's parallel lists
 * and views, and setting the selection also posts a ScrollToSelection runnable 100 ms later.
 */
package com.garnetix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ScrollableTabBar extends HorizontalScrollView {
	public TabStrip tabStrip;

	public ScrollableTabBar(Context paramContext) {
		super(paramContext, null, 0);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		this.tabStrip = new TabStrip(paramContext);
		// Wrapping the width lets the strip grow wider than the bar and scroll, while fillViewport
		// stretches it when it is narrower.
		addView(this.tabStrip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public final void removeTab(int index) {
		if ((index >= 0)) {
			// The text, container and image lists share indices, so each loses the item at the
			// same index.
			if (index < this.tabStrip.tabs.size()) {
				this.tabStrip
						.removeView((TextView) this.tabStrip.tabs
								.remove(index));
				this.tabStrip
						.removeView((LinearLayout) this.tabStrip.tabViews
								.remove(index));
				this.tabStrip.removeView((ImageView) this.tabStrip.tabLabels
						.remove(index));
			}
			// When index equals tabEntries' size, the entry before it is removed instead, e.g. 3
			// entries and index 3 removes entry 2; index 0 on an empty list removes nothing.
			if ((index < this.tabStrip.tabEntries.size())) {
				this.tabStrip.removeView((View) this.tabStrip.tabEntries
						.remove(index));
			} else if ((index == this.tabStrip.tabEntries.size())) {
				if ((index > 0))
					this.tabStrip.removeView((View) this.tabStrip.tabEntries
							.remove(index - 1));
			}
		}
	}

	public final TextView getTabTextView(int index) {
		TextView localTextView;
		// Negative or too-large indices return null instead of throwing.
		if ((index >= 0)) {
			if (index < this.tabStrip.tabs.size()) {
				localTextView = (TextView) this.tabStrip.tabs
						.get(index);
				return localTextView;
			}
		}
		localTextView = null;
		return localTextView;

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

	public final void setOnTabClickListener(
			ItemSelectedListener paramOnTabClickListener) {
		this.tabStrip.setOnTabClickListener(paramOnTabClickListener);
	}

	public final void setSelection(int index) {
		this.tabStrip.setSelection(index);
		postDelayed(new ScrollToSelection(this), 100L);
	}

	public final void setTextColor(int color) {
		this.tabStrip.setTextColor(color);
	}

	public final void setTextSize(float size) {
		this.tabStrip.setTextSize(size);
	}
}
