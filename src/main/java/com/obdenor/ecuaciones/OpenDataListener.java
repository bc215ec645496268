/*
 * Click handler that hands off to the main activity's openData, which sends its shared extras
 * along.
 */
package com.obdenor.ecuaciones;

import android.view.View;

final class OpenDataListener implements View.OnClickListener
{
	final prin activity;

	OpenDataListener(final prin main)
	{
		activity = main;
	}

	@Override
	public final void onClick(final View v)
	{
		activity.openData();
	}
}
