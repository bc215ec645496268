/*
 * Runnable that smoothly scrolls a ScrollableTabBar so the tab layout at the strip's selected
 * index starts at its left edge, skipping out-of-range selections such as -1.
 */
package com.valtevan;

import android.widget.LinearLayout;

public final class ScrollToSelectionTask implements Runnable
{
	final ScrollableTabBar tabScrollView;

	public ScrollToSelectionTask(final ScrollableTabBar tabScrollView)
	{
		this.tabScrollView = tabScrollView;
	}

	@Override
	public final void run()
	{
		LinearLayout itemView = null;
		final int selection = tabScrollView.tabStrip.getSelection();
		if (selection >= 0 && selection < tabScrollView.tabStrip.tabLayouts.size())
			itemView = tabScrollView.tabStrip.tabLayouts.get(selection);
		if (itemView != null)
			tabScrollView.smoothScrollTo(itemView.getLeft(), 0);
	}
}
