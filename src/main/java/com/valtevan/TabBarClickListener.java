/*
 * Click handler that selects the clicked view's position in the host's tabTitles, then tells the
 * optional index listener; unknown views give -1.
 */
package com.valtevan;

import android.view.View;

public final class TabBarClickListener implements View.OnClickListener
{
	final tastri2 host;

	public TabBarClickListener(final tastri2 host)
	{
		this.host = host;
	}

	@Override
	public final void onClick(final View v)
	{
		final int index = host.tabTitles.indexOf(v);
		host.setSelection(index);
		if (host.tabClickListener != null)
			host.tabClickListener.onIndexSelected(index);
	}
}
