/*
 * Click handler that ends the whole process with exit status 0 through System.exit.
 */
package com.obdenor.ecuaciones;

import android.view.View;

final class ExitListener implements View.OnClickListener
{
	final prin activity;
	
	ExitListener(final prin main)
	{
		activity = main;
	}

	@Override
	public final void onClick(final View v)
	{
		System.exit(0);
	}
}
