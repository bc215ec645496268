package com.valtevan;

import android.view.View;

public final class TabStripClickListener implements View.OnClickListener
{
	final TabStrip tabStrip;

	public TabStripClickListener(final TabStrip tabStrip)
	{
		this.tabStrip = tabStrip;
	}

	@Override
	public final void onClick(final View v)
	{
		// A view missing from tabLayouts yields -1, which is still passed on.
		final int selectedIndex = tabStrip.tabLayouts.indexOf(v);
		tabStrip.setSelection(selectedIndex);
		if (tabStrip.indexSelectedListener != null)
			tabStrip.indexSelectedListener.onIndexSelected(selectedIndex);
	}
}
