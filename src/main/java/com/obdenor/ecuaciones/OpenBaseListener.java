/*
 * Click handler that asks the main activity to open the base screen, then plays a push-right
 * transition animation.
 */
package com.obdenor.ecuaciones;

import android.view.View;

import com.garrivia.R;

final class OpenBaseListener implements View.OnClickListener
{
	final prin activity;

	OpenBaseListener(final prin main)
	{
		activity = main;
	}

	@Override
	public final void onClick(final View v)
	{
		activity.openBase();
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
