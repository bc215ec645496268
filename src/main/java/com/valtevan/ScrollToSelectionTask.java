package com.valtevan;

import android.widget.LinearLayout;

public final class ScrollToSelectionTask implements Runnable
{
	final ScrollableTabBar tabScrollView;

	public ScrollToSelectionTask(final ScrollableTabBar tabScrollView)
	{
		this.tabScrollView = tabScrollView;
	}

	/**
	 * Out-of-range selection, including -1, does nothing. Otherwise smooth-scrolls to the selected
	 * tab's left edge.
	 */
	@Override
	public final void run()
	{
		final TabStrip tabTitles = tabScrollView.tabStrip;
		LinearLayout itemView = null;
		final int selection = tabScrollView.tabStrip.getSelection();
		if (selection >= 0 && selection < tabTitles.tabLayouts.size())
			itemView = tabTitles.tabLayouts.get(selection);
		if (itemView != null)
			tabScrollView.smoothScrollTo(itemView.getLeft(), 0);
	}
}
